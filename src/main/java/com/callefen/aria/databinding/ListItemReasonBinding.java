package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_reason}.
 */
public final class ListItemReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reasonIcon;

  @NonNull
  public final TextView reasonTitle;

  /**
   * Only bind calls this, and only once both children have been found.
   */
  private ListItemReasonBinding(@NonNull LinearLayout rootView, @NonNull ImageView reasonIcon,
      @NonNull TextView reasonTitle) {
    this.rootView = rootView;
    this.reasonIcon = reasonIcon;
    this.reasonTitle = reasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reason}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reason}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching. The returned view is then the
    // LinearLayout root, not parent.
    View rootView = inflater.inflate(R.layout.list_item_reason, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_reason}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReasonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. After a break it therefore names the first view that was
    // missing, and later views are not searched.
    missingId: {
      id = R.id.reason_icon;
      ImageView reasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (reasonIcon == null) {
        break missingId;
      }

      id = R.id.reason_title;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ListItemReasonBinding((LinearLayout) rootView, reasonIcon, reasonTitle);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
