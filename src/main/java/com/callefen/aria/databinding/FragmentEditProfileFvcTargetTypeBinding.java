/*
 * Exposes the three Button views of the fragment_edit_profile_fvc_target_type layout (best,
 * default and predicted) as final fields of one binding. The inflate methods build the tree from
 * that layout and call bind. bind resolves each id in turn and builds the binding only when all
 * three are found. Otherwise it throws, naming the first id that was missing.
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

public final class FragmentEditProfileFvcTargetTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editFvcTargetTypeBest;

  @NonNull
  public final Button editFvcTargetTypeDefault;

  @NonNull
  public final Button editFvcTargetTypePredicted;

  private FragmentEditProfileFvcTargetTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editFvcTargetTypeBest, @NonNull Button editFvcTargetTypeDefault,
      @NonNull Button editFvcTargetTypePredicted) {
    this.rootView = rootView;
    this.editFvcTargetTypeBest = editFvcTargetTypeBest;
    this.editFvcTargetTypeDefault = editFvcTargetTypeDefault;
    this.editFvcTargetTypePredicted = editFvcTargetTypePredicted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileFvcTargetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileFvcTargetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here in every case; parent only supplies layout parameters, and attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.fragment_edit_profile_fvc_target_type, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileFvcTargetTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is best, default, predicted. If default and predicted are both absent, id stops at
    // edit_fvc_target_type_default and the message names only that id.
    missingId: {
      id = R.id.edit_fvc_target_type_best;
      // A view with this id that is not a Button throws ClassCastException at this assignment
      // instead of reaching the missing-view message.
      Button editFvcTargetTypeBest = ViewBindings.findChildViewById(rootView, id);
      if (editFvcTargetTypeBest == null) {
        break missingId;
      }

      id = R.id.edit_fvc_target_type_default;
      Button editFvcTargetTypeDefault = ViewBindings.findChildViewById(rootView, id);
      if (editFvcTargetTypeDefault == null) {
        break missingId;
      }

      id = R.id.edit_fvc_target_type_predicted;
      Button editFvcTargetTypePredicted = ViewBindings.findChildViewById(rootView, id);
      if (editFvcTargetTypePredicted == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast fails.
      return new FragmentEditProfileFvcTargetTypeBinding((ConstraintLayout) rootView,
          editFvcTargetTypeBest, editFvcTargetTypeDefault, editFvcTargetTypePredicted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
