/*
 * Binds the six named views of the fragment_create_account_verification_code layout to final
 * fields: a button container, two LoadingButton instances, a title, a body and an image. inflate
 * builds the tree from the layout and defers to bind. bind looks up each view by id in a fixed
 * order and builds the binding only if all six are present; otherwise it throws with the first id
 * it did not find.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final LoadingButton sendPhonePrimaryButton;

  @NonNull
  public final LoadingButton sendPhoneSecondaryButton;

  @NonNull
  public final TextView verificationCodeBody;

  @NonNull
  public final ImageView verificationCodeImage;

  @NonNull
  public final TextView verificationCodeTitle;

  /**
   * Reached only from bind with every lookup already checked, so each field is set once and is
   * never null.
   */
  private FragmentCreateAccountVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonLayout,
      @NonNull LoadingButton sendPhonePrimaryButton,
      @NonNull LoadingButton sendPhoneSecondaryButton, @NonNull TextView verificationCodeBody,
      @NonNull ImageView verificationCodeImage, @NonNull TextView verificationCodeTitle) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.sendPhonePrimaryButton = sendPhonePrimaryButton;
    this.sendPhoneSecondaryButton = sendPhoneSecondaryButton;
    this.verificationCodeBody = verificationCodeBody;
    this.verificationCodeImage = verificationCodeImage;
    this.verificationCodeTitle = verificationCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountVerificationCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout parameters nor attached, so placing
    // it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountVerificationCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in every case; parent only shapes layout parameters, and
    // any attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_create_account_verification_code, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is attached before bind checks it, so a failing lookup leaves the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountVerificationCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from bottom_button_layout to verification_code_title, and a break skips the
    // rest. With both the image and the title absent, id is left at verification_code_image and
    // the title is never searched.
    missingId: {
      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.send_phone_primary_button;
      // A view with this id that is not a LoadingButton fails with ClassCastException at this
      // assignment, not with the missing-view message below.
      LoadingButton sendPhonePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (sendPhonePrimaryButton == null) {
        break missingId;
      }

      id = R.id.send_phone_secondary_button;
      LoadingButton sendPhoneSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneSecondaryButton == null) {
        break missingId;
      }

      id = R.id.verification_code_body;
      TextView verificationCodeBody = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeBody == null) {
        break missingId;
      }

      id = R.id.verification_code_image;
      ImageView verificationCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeImage == null) {
        break missingId;
      }

      id = R.id.verification_code_title;
      TextView verificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new FragmentCreateAccountVerificationCodeBinding((ConstraintLayout) rootView,
          bottomButtonLayout, sendPhonePrimaryButton, sendPhoneSecondaryButton,
          verificationCodeBody, verificationCodeImage, verificationCodeTitle);
    }
    // With bottom_button_layout absent, the message reads "Missing required view with ID:
    // com.callefen.aria:id/bottom_button_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it passes straight to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
