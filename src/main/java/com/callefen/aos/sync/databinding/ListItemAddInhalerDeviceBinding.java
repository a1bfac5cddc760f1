/*
 * View binding for the add-inhaler list row. inflate inflates the row without attaching it, adds
 * it to the parent when asked, and hands it to bind. bind finds the icon and then the title by id,
 * stops at the first one missing, and throws a NullPointerException naming that id's resource.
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
 * A wrapper around a layout as defined in {@link R.layout#list_item_add_inhaler_device}.
 */
public final class ListItemAddInhalerDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addInhalerIcon;

  @NonNull
  public final TextView addInhalerTitle;

  private ListItemAddInhalerDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addInhalerIcon, @NonNull TextView addInhalerTitle) {
    this.rootView = rootView;
    this.addInhalerIcon = addInhalerIcon;
    this.addInhalerTitle = addInhalerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddInhalerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddInhalerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops LayoutInflater from attaching the row, so addView below attaches it exactly
    // once. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_add_inhaler_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddInhalerDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the id that was not found.
      id = R.id.add_inhaler_icon;
      ImageView addInhalerIcon = ViewBindings.findChildViewById(rootView, id);
      if (addInhalerIcon == null) {
        break missingId;
      }

      id = R.id.add_inhaler_title;
      TextView addInhalerTitle = ViewBindings.findChildViewById(rootView, id);
      if (addInhalerTitle == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ListItemAddInhalerDeviceBinding((ConstraintLayout) rootView, addInhalerIcon, addInhalerTitle);
    }
    // If add_inhaler_icon is missing, the title is never looked up, and the error names
    // add_inhaler_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
