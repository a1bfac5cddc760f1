/*
 * Binds the helper_layout_error layout to final fields: a message TextView and a primary action
 * Button inside a ConstraintLayout root, with the root also kept as helperLayoutErrorView. Both
 * inflate overloads feed bind, which finds the two children by id and constructs the binding only
 * if both exist.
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

public final class HelperLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helperLayoutErrorMessage;

  @NonNull
  public final Button helperLayoutErrorPrimaryAction;

  /**
   * Holds the same object as rootView, since bind takes it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout helperLayoutErrorView;

  private HelperLayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helperLayoutErrorMessage,
      @NonNull Button helperLayoutErrorPrimaryAction,
      @NonNull ConstraintLayout helperLayoutErrorView) {
    this.rootView = rootView;
    this.helperLayoutErrorMessage = helperLayoutErrorMessage;
    this.helperLayoutErrorPrimaryAction = helperLayoutErrorPrimaryAction;
    this.helperLayoutErrorView = helperLayoutErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's root is returned and can be passed to bind.
    // The later addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.helper_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    // The message view is checked before the action button, and id is updated before each search
    // so a break leaves it on the missing view.
    missingId: {
      id = R.id.helper_layout_error_message;
      TextView helperLayoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutErrorMessage == null) {
        break missingId;
      }

      id = R.id.helper_layout_error_primary_action;
      Button helperLayoutErrorPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutErrorPrimaryAction == null) {
        break missingId;
      }

      // No lookup here, so this cannot trigger the missing-view error. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout helperLayoutErrorView = (ConstraintLayout) rootView;

      return new HelperLayoutErrorBinding((ConstraintLayout) rootView, helperLayoutErrorMessage,
          helperLayoutErrorPrimaryAction, helperLayoutErrorView);
    }
    // Example: with the message present but helper_layout_error_primary_action absent, the thrown
    // text ends with a name of the form package:id/helper_layout_error_primary_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
