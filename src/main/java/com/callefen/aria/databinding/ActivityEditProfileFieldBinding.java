/*
 * Binds the profile-field editing layout: a success animation and its container, the fragment host
 * frame, the editing content, two buttons, a guideline, a shadow and two nested helper bindings
 * for error and progress. inflate creates the tree and passes its root to bind. bind looks up
 * eleven children by ID in a fixed order and wraps the two included helper layouts in their own
 * bindings. It throws with the resource name of the first ID it cannot find.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callefen.aria.R;

public final class ActivityEditProfileFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView accountEditingSuccess;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final FrameLayout contentFieldFragment;

  @NonNull
  public final ConstraintLayout editContent;

  @NonNull
  public final Button editProfileOptionalButton;

  @NonNull
  public final Button editProfilePrimaryAction;

  @NonNull
  public final Guideline guideline1;

  /**
   * A nested binding rather than a View: the helper layout's root is found by ID, then
   * HelperLayoutErrorBinding.bind resolves its own children.
   */
  @NonNull
  public final HelperLayoutErrorBinding helperLayoutError;

  @NonNull
  public final HelperLayoutProgressBinding helperLayoutProgress;

  @NonNull
  public final View shadow;

  @NonNull
  public final ConstraintLayout successContainer;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityEditProfileFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView accountEditingSuccess,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull FrameLayout contentFieldFragment,
      @NonNull ConstraintLayout editContent, @NonNull Button editProfileOptionalButton,
      @NonNull Button editProfilePrimaryAction, @NonNull Guideline guideline1,
      @NonNull HelperLayoutErrorBinding helperLayoutError,
      @NonNull HelperLayoutProgressBinding helperLayoutProgress, @NonNull View shadow,
      @NonNull ConstraintLayout successContainer) {
    this.rootView = rootView;
    this.accountEditingSuccess = accountEditingSuccess;
    this.bottomButtonLayout = bottomButtonLayout;
    this.contentFieldFragment = contentFieldFragment;
    this.editContent = editContent;
    this.editProfileOptionalButton = editProfileOptionalButton;
    this.editProfilePrimaryAction = editProfilePrimaryAction;
    this.guideline1 = guideline1;
    this.helperLayoutError = helperLayoutError;
    this.helperLayoutProgress = helperLayoutProgress;
    this.shadow = shadow;
    this.successContainer = successContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container until the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so the binding always wraps
    // the inflated layout root.
    View root = inflater.inflate(R.layout.activity_edit_profile_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileFieldBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below can report which ID failed.
    int id;
    missingId: {
      id = R.id.account_editing_success;
      LottieAnimationView accountEditingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (accountEditingSuccess == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.content_field_fragment;
      FrameLayout contentFieldFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFieldFragment == null) {
        break missingId;
      }

      id = R.id.edit_content;
      ConstraintLayout editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_profile_optional_button;
      Button editProfileOptionalButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileOptionalButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_primary_action;
      Button editProfilePrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePrimaryAction == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.helper_layout_error;
      // Looked up as a plain View first; the null check must come before the nested bind call,
      // which receives this view as its root.
      View helperLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutError == null) {
        break missingId;
      }
      // Exceptions thrown inside HelperLayoutErrorBinding.bind are not caught here; they propagate
      // from that call instead of going through this method's missingId path.
      HelperLayoutErrorBinding binding_helperLayoutError = HelperLayoutErrorBinding.bind(helperLayoutError);

      id = R.id.helper_layout_progress;
      View helperLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutProgress == null) {
        break missingId;
      }
      // Same two-step pattern as the error helper: check that the container view exists, then bind
      // its children with HelperLayoutProgressBinding.
      HelperLayoutProgressBinding binding_helperLayoutProgress = HelperLayoutProgressBinding.bind(helperLayoutProgress);

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.success_container;
      ConstraintLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; the two helper arguments are the nested
      // bindings, not the raw views found above.
      return new ActivityEditProfileFieldBinding((ConstraintLayout) rootView,
          accountEditingSuccess, bottomButtonLayout, contentFieldFragment, editContent,
          editProfileOptionalButton, editProfilePrimaryAction, guideline1,
          binding_helperLayoutError, binding_helperLayoutProgress, shadow, successContainer);
    }
    // Example: if R.id.success_container is absent while the other ten lookups succeed, id still
    // holds it and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
