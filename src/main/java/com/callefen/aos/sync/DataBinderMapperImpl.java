/*
 * Turns a layout resource id and an inflated root view into the matching binding class for five
 * layouts. INTERNAL_LAYOUT_ID_LOOKUP converts resource ids into local codes 1 to 5, and those
 * codes select a case in getDataBinder. The root view's tag must then equal that layout's
 * "layout/<name>_0" string, or an exception is thrown. getLayoutId goes the other way, from tag
 * string to resource id. convertBrIdToString turns a BR number into its name, and
 * collectDependencies lists the base adapters mapper as a dependency.
 */
package com.callefen.aos.sync;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.databinding.AosDeviceUpdateFragmentBindingImpl;
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsListNewBindingImpl;
import com.callefen.aos.sync.databinding.InhalerBusyFragmentAosBindingImpl;
import com.callefen.aos.sync.databinding.InhalerInUseFragmentBindingImpl;
import com.callefen.aos.sync.databinding.ListItemDeviceUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AOSDEVICEUPDATEFRAGMENT = 1;

  private static final int LAYOUT_FRAGMENTDEVICEDETAILSLISTNEW = 2;

  private static final int LAYOUT_INHALERBUSYFRAGMENTAOS = 3;

  private static final int LAYOUT_INHALERINUSEFRAGMENT = 4;

  private static final int LAYOUT_LISTITEMDEVICEUPDATE = 5;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands for
   * "layout not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.callefen.aos.sync.R.layout.aos_device_update_fragment, LAYOUT_AOSDEVICEUPDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.callefen.aos.sync.R.layout.fragment_device_details_list_new, LAYOUT_FRAGMENTDEVICEDETAILSLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.callefen.aos.sync.R.layout.inhaler_busy_fragment_aos, LAYOUT_INHALERBUSYFRAGMENTAOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.callefen.aos.sync.R.layout.inhaler_in_use_fragment, LAYOUT_INHALERINUSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.callefen.aos.sync.R.layout.list_item_device_update, LAYOUT_LISTITEMDEVICEUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module gives 0, which skips the whole block so the method ends by
    // returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view cannot be matched to a layout variant, so this fails with an
      // exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AOSDEVICEUPDATEFRAGMENT: {
          // The comparison is exact. For example, layoutId aos_device_update_fragment with tag
          // "layout/aos_device_update_fragment_0" yields an AosDeviceUpdateFragmentBindingImpl,
          // while any other tag, even a different suffix number, throws.
          if ("layout/aos_device_update_fragment_0".equals(tag)) {
            return new AosDeviceUpdateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aos_device_update_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDETAILSLISTNEW: {
          if ("layout/fragment_device_details_list_new_0".equals(tag)) {
            return new FragmentDeviceDetailsListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_details_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INHALERBUSYFRAGMENTAOS: {
          if ("layout/inhaler_busy_fragment_aos_0".equals(tag)) {
            return new InhalerBusyFragmentAosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inhaler_busy_fragment_aos is invalid. Received: " + tag);
        }
        case  LAYOUT_INHALERINUSEFRAGMENT: {
          if ("layout/inhaler_in_use_fragment_0".equals(tag)) {
            return new InhalerInUseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inhaler_in_use_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICEUPDATE: {
          if ("layout/list_item_device_update_0".equals(tag)) {
            return new ListItemDeviceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_device_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout with a tagged first view still falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup, so callers get the same "not found" value as
    // for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Lives in a nested class so the table is built only the first time convertBrIdToString reads
   * it. Its entries must stay in step with the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks. Adding a layout needs an entry here,
   * an entry in INTERNAL_LAYOUT_ID_LOOKUP and a switch case, or the two lookup directions
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/aos_device_update_fragment_0", com.callefen.aos.sync.R.layout.aos_device_update_fragment);
      sKeys.put("layout/fragment_device_details_list_new_0", com.callefen.aos.sync.R.layout.fragment_device_details_list_new);
      sKeys.put("layout/inhaler_busy_fragment_aos_0", com.callefen.aos.sync.R.layout.inhaler_busy_fragment_aos);
      sKeys.put("layout/inhaler_in_use_fragment_0", com.callefen.aos.sync.R.layout.inhaler_in_use_fragment);
      sKeys.put("layout/list_item_device_update_0", com.callefen.aos.sync.R.layout.list_item_device_update);
    }
  }
}
