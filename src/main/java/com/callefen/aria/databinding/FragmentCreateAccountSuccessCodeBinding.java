/*
 * Binds the views of the fragment_create_account_success_code layout to typed final fields: a
 * LottieAnimationView, a Guideline, two ConstraintLayout containers, two LoadingButton instances
 * and two TextView fields. Either inflate method builds the view tree from that layout and passes
 * its root to bind. bind finds each child by id and calls the private constructor only once all
 * eight are found. bind can also be called directly on a tree inflated elsewhere. The fields are
 * set once, so a binding stays tied to the tree it was built from and must be rebuilt if that tree
 * is replaced.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountSuccessCodeBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView accountCreationSuccess;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  @NonNull
  public final LoadingButton successPrimaryButton;

  @NonNull
  public final LoadingButton successSecondaryButton;

  @NonNull
  public final TextView verificationCodeBody;

  @NonNull
  public final TextView verificationCodeTitle;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so the NonNull
   * marks on the fields hold for every instance.
   */
  private FragmentCreateAccountSuccessCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView accountCreationSuccess, @NonNull Guideline guideline1,
      @NonNull ConstraintLayout loadingContainer, @NonNull ConstraintLayout primaryButtonLayout,
      @NonNull LoadingButton successPrimaryButton,
      @NonNull LoadingButton successSecondaryButton, @NonNull TextView verificationCodeBody,
      @NonNull TextView verificationCodeTitle) {
    this.rootView = rootView;
    this.accountCreationSuccess = accountCreationSuccess;
    this.guideline1 = guideline1;
    this.loadingContainer = loadingContainer;
    this.primaryButtonLayout = primaryButtonLayout;
    this.successPrimaryButton = successPrimaryButton;
    this.successSecondaryButton = successSecondaryButton;
    this.verificationCodeBody = verificationCodeBody;
    this.verificationCodeTitle = verificationCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountSuccessCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout parameters from a
    // parent and is left unattached, so the caller has to add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountSuccessCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attach false, so parent only supplies layout parameters here;
    // when attaching is asked for, it happens explicitly through addView in the next step.
    View root = inflater.inflate(R.layout.fragment_create_account_success_code, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a child id is missing, the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountSuccessCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. Only the first absent view is reported: if success_primary_button and
    // verification_code_title are both absent, the search stops at success_primary_button and the
    // title is never looked up.
    missingId: {
      id = R.id.account_creation_success;
      // findChildViewById returns its result as the declared type, so a view that has this id but
      // is of another class fails with ClassCastException at this assignment instead of being
      // treated as absent.
      LottieAnimationView accountCreationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (accountCreationSuccess == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.success_primary_button;
      LoadingButton successPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (successPrimaryButton == null) {
        break missingId;
      }

      id = R.id.success_secondary_button;
      LoadingButton successSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (successSecondaryButton == null) {
        break missingId;
      }

      id = R.id.verification_code_body;
      TextView verificationCodeBody = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeBody == null) {
        break missingId;
      }

      id = R.id.verification_code_title;
      TextView verificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentCreateAccountSuccessCodeBinding((ConstraintLayout) rootView,
          accountCreationSuccess, guideline1, loadingContainer, primaryButtonLayout,
          successPrimaryButton, successSecondaryButton, verificationCodeBody, verificationCodeTitle);
    }
    // This line is reached only through a break. getResourceName gives a "package:id/name" form,
    // so a missing guideline1 reads "Missing required view with ID:
    // com.callefen.aria:id/guideline1".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind catches this exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
