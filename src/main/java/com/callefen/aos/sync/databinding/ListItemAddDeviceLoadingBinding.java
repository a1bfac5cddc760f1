/*
 * View binding for the loading row of the add-device list: it wraps the root FrameLayout and its
 * ProgressBar. Both inflate forms go through bind, which looks up the progress bar by id and
 * throws a NullPointerException naming that id if the view is absent.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.callefen.aos.sync.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_add_device_loading}.
 */
public final class ListItemAddDeviceLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar addDeviceLoading;

  private ListItemAddDeviceLoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar addDeviceLoading) {
    this.rootView = rootView;
    this.addDeviceLoading = addDeviceLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; it is attached below only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.list_item_add_device_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddDeviceLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_device_loading;
      ProgressBar addDeviceLoading = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new ListItemAddDeviceLoadingBinding((FrameLayout) rootView, addDeviceLoading);
    }
    // Only add_device_loading can be missing here, so its resource name is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
