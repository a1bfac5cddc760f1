/*
 * View binding for the add-device list row. inflate inflates the row detached, adds it to the
 * parent itself when asked, and then calls bind. bind looks up the icon and name views by id. The
 * labeled block lets bind stop at the first missing view with that view's id still held in id, and
 * the NullPointerException it throws names that resource.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.callefen.aos.sync.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_add_device}.
 */
public final class ListItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  private ListItemAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceIcon, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the addView below is the only attach.
    // A true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.list_item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ListItemAddDeviceBinding((ConstraintLayout) rootView, deviceIcon, deviceName);
    }
    // id holds the last id tried, so a missing device_name view reports the full resource name of
    // device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
