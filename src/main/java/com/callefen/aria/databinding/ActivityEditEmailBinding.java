/*
 * Wraps the edit-email layout in a binding that holds its bottom button bar, primary action button
 * and shadow view. inflate builds the view tree and calls bind, which resolves the three children
 * by ID in order and either returns the binding or throws naming the first missing ID.
 */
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

public final class ActivityEditEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final Button editEmailPrimaryAction;

  @NonNull
  public final View shadow;

  private ActivityEditEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull Button editEmailPrimaryAction,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.editEmailPrimaryAction = editEmailPrimaryAction;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is always the
    // inflated layout root.
    View root = inflater.inflate(R.layout.activity_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set, skipping the constructor and
    // falling through to the throw.
    missingId: {
      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.edit_email_primary_action;
      Button editEmailPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (editEmailPrimaryAction == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a view of another type
      // fails with ClassCastException.
      return new ActivityEditEmailBinding((ConstraintLayout) rootView, bottomButtonLayout,
          editEmailPrimaryAction, shadow);
    }
    // For example, if R.id.shadow is missing, id still holds that value and the message ends with
    // that resource's package:id/shadow name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
