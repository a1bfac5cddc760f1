/*
 * Wraps a choice list row: inflate attaches the row layout to a given parent, and bind looks up
 * the two required child views under a root view. Each view is checked in turn. The first one that
 * is absent ends the lookup with an exception that names its resource id. A binding is built only
 * when both views are present.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.callefen.aos.sync.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_choice}.
 */
public final class ListItemChoiceBinding implements ViewBinding {
  /**
   * The root is the view passed to bind; after inflate it is the parent the layout was attached
   * to, not a new child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView choiceSelected;

  @NonNull
  public final TextView choiceTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind checks both views first.
   */
  private ListItemChoiceBinding(@NonNull View rootView, @NonNull ImageView choiceSelected, @NonNull TextView choiceTitle) {
    this.rootView = rootView;
    this.choiceSelected = choiceSelected;
    this.choiceTitle = choiceTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChoiceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotation has no effect at run time, so a null parent fails here with a message
    // naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent when parent is non-null. That is
    // why bind searches parent itself rather than a returned child view.
    inflater.inflate(R.layout.list_item_choice, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemChoiceBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    // For example, if choice_selected is found but choice_title is not, the message names
    // choice_title.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.choice_selected;
      ImageView choiceSelected = ViewBindings.findChildViewById(rootView, id);
      if (choiceSelected == null) {
        break missingId;
      }

      id = R.id.choice_title;
      TextView choiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceTitle == null) {
        break missingId;
      }

      return new ListItemChoiceBinding(rootView, choiceSelected, choiceTitle);
    }
    // The resource name gives the error message a readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
