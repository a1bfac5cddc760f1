package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_region}.
 */
public final class ListItemRegionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root TextView is the whole layout, so the binding has no child fields.
   */
  private ListItemRegionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_region}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_region}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the TextView itself comes back to be bound, not parent.
    View rootView = inflater.inflate(R.layout.list_item_region, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_region}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRegionBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with a null root could be
    // built. No child lookup follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a TextView.
    return new ListItemRegionBinding((TextView) rootView);
  }
}
