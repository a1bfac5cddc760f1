/*
 * Binds the helper_layout_calculation_error layout to final fields: a secondary and a primary
 * Button, an error message TextView, and the root ConstraintLayout. The root is also exposed as
 * helperLayoutCalculationErrorView. inflate creates the view tree and passes its root to bind.
 * bind resolves the three children by id and calls the private constructor only when all of them
 * exist.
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

public final class HelperLayoutCalculationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button helperCalculationErrorSecondaryAction;

  @NonNull
  public final Button helperLayoutCalculationErrorPrimaryAction;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * searching for a child. Changing it through either reference changes both.
   */
  @NonNull
  public final ConstraintLayout helperLayoutCalculationErrorView;

  @NonNull
  public final TextView helperLayoutErrorMessage;

  private HelperLayoutCalculationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button helperCalculationErrorSecondaryAction,
      @NonNull Button helperLayoutCalculationErrorPrimaryAction,
      @NonNull ConstraintLayout helperLayoutCalculationErrorView,
      @NonNull TextView helperLayoutErrorMessage) {
    this.rootView = rootView;
    this.helperCalculationErrorSecondaryAction = helperCalculationErrorSecondaryAction;
    this.helperLayoutCalculationErrorPrimaryAction = helperLayoutCalculationErrorPrimaryAction;
    this.helperLayoutCalculationErrorView = helperLayoutCalculationErrorView;
    this.helperLayoutErrorMessage = helperLayoutErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutCalculationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutCalculationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout parameters. When
    // attachToParent is true, addView attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.helper_layout_calculation_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutCalculationErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing child. The order is
    // secondary action, then primary action, then error message.
    missingId: {
      id = R.id.helper_calculation_error_secondary_action;
      Button helperCalculationErrorSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (helperCalculationErrorSecondaryAction == null) {
        break missingId;
      }

      id = R.id.helper_layout_calculation_error_primary_action;
      Button helperLayoutCalculationErrorPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutCalculationErrorPrimaryAction == null) {
        break missingId;
      }

      // This step needs no lookup and leaves id untouched. A missing message view is therefore
      // still reported as helper_layout_error_message. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout helperLayoutCalculationErrorView = (ConstraintLayout) rootView;

      id = R.id.helper_layout_error_message;
      TextView helperLayoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutErrorMessage == null) {
        break missingId;
      }

      return new HelperLayoutCalculationErrorBinding((ConstraintLayout) rootView,
          helperCalculationErrorSecondaryAction, helperLayoutCalculationErrorPrimaryAction,
          helperLayoutCalculationErrorView, helperLayoutErrorMessage);
    }
    // Example: if both buttons exist but helper_layout_error_message does not, the message ends
    // with a name of the form package:id/helper_layout_error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
