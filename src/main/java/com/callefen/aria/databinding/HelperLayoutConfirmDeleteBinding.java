/*
 * Binds the helper_layout_confirm_delete layout to final fields: a primary and a secondary Button
 * and a title TextView inside a ConstraintLayout root. The root is also exposed as
 * helperLayoutConfirmDeleteView. Both inflate overloads delegate to bind, which builds an instance
 * only after finding all three children. A missing child ends the call with a NullPointerException
 * that names its resource id.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class HelperLayoutConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button helperLayoutConfirmDeletePrimaryAction;

  @NonNull
  public final Button helperLayoutConfirmDeleteSecondaryAction;

  @NonNull
  public final TextView helperLayoutConfirmDeleteTitle;

  /**
   * Refers to the same object as rootView, since bind assigns it from the cast root instead of a
   * child lookup. It can never be missing, only of the wrong class.
   */
  @NonNull
  public final ConstraintLayout helperLayoutConfirmDeleteView;

  private HelperLayoutConfirmDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button helperLayoutConfirmDeletePrimaryAction,
      @NonNull Button helperLayoutConfirmDeleteSecondaryAction,
      @NonNull TextView helperLayoutConfirmDeleteTitle,
      @NonNull ConstraintLayout helperLayoutConfirmDeleteView) {
    this.rootView = rootView;
    this.helperLayoutConfirmDeletePrimaryAction = helperLayoutConfirmDeletePrimaryAction;
    this.helperLayoutConfirmDeleteSecondaryAction = helperLayoutConfirmDeleteSecondaryAction;
    this.helperLayoutConfirmDeleteTitle = helperLayoutConfirmDeleteTitle;
    this.helperLayoutConfirmDeleteView = helperLayoutConfirmDeleteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's root, which bind expects. Attaching is
    // left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_layout_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutConfirmDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order primary action, secondary action, title. Each stores its id first,
    // so a break leaves id naming the first child not found.
    missingId: {
      id = R.id.helper_layout_confirm_delete_primary_action;
      Button helperLayoutConfirmDeletePrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutConfirmDeletePrimaryAction == null) {
        break missingId;
      }

      id = R.id.helper_layout_confirm_delete_secondary_action;
      Button helperLayoutConfirmDeleteSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutConfirmDeleteSecondaryAction == null) {
        break missingId;
      }

      id = R.id.helper_layout_confirm_delete_title;
      TextView helperLayoutConfirmDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutConfirmDeleteTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so it only runs when the children exist. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout helperLayoutConfirmDeleteView = (ConstraintLayout) rootView;

      return new HelperLayoutConfirmDeleteBinding((ConstraintLayout) rootView,
          helperLayoutConfirmDeletePrimaryAction, helperLayoutConfirmDeleteSecondaryAction,
          helperLayoutConfirmDeleteTitle, helperLayoutConfirmDeleteView);
    }
    // Example: with the primary action missing, the first check breaks and the message names
    // helper_layout_confirm_delete_primary_action, even if the other two views are missing as
    // well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
