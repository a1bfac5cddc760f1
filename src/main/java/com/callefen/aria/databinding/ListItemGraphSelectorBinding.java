package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_graph_selector}.
 */
public final class ListItemGraphSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button selectorButton;

  /**
   * Only bind calls this, after the button has been found, so selectorButton is never null.
   */
  private ListItemGraphSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button selectorButton) {
    this.rootView = rootView;
    this.selectorButton = selectorButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_graph_selector}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemGraphSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_graph_selector}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemGraphSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params. Attaching is left to the check below, so
    // the item's root is what gets bound.
    View rootView = inflater.inflate(R.layout.list_item_graph_selector, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_graph_selector}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemGraphSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after the break, the message names the view that was
    // missing.
    missingId: {
      id = R.id.selector_button;
      Button selectorButton = ViewBindings.findChildViewById(rootView, id);
      if (selectorButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListItemGraphSelectorBinding((ConstraintLayout) rootView, selectorButton);
    }
    // getResourceName yields the full name of the missing id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
