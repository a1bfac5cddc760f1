/*
 * Gives typed access to the eleven views of the fragment_create_account_validate_phone layout.
 * These are four EditText fields named for the first to fourth code characters, a LinearLayout, a
 * ConstraintLayout container, a title, a body, an image and two LoadingButton instances. The
 * inflate methods create the tree and hand its root to bind. bind resolves every id before the
 * private constructor runs, so a binding exists only when all eleven views were found. The fields
 * are final, so the binding stays tied to the tree it was built from.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountValidatePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four code fields are declared, passed and checked in name order (first, fourth, second,
   * third), not in reading order; code that walks them as a sequence has to list them in the right
   * order itself.
   */
  @NonNull
  public final EditText codeFirstChar;

  @NonNull
  public final EditText codeFourthChar;

  @NonNull
  public final EditText codeSecondChar;

  @NonNull
  public final EditText codeThirdChar;

  @NonNull
  public final LinearLayout phoneCode;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  @NonNull
  public final TextView validatePhoneBody;

  @NonNull
  public final ImageView validatePhoneImage;

  @NonNull
  public final TextView validatePhoneTitle;

  @NonNull
  public final LoadingButton validatePrimaryButton;

  @NonNull
  public final LoadingButton validateSecondaryButton;

  /**
   * The argument order follows the field order, so the fourth-character field is the second
   * argument. Swapping two EditText arguments would still compile and would bind the wrong views.
   */
  private FragmentCreateAccountValidatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText codeFirstChar, @NonNull EditText codeFourthChar,
      @NonNull EditText codeSecondChar, @NonNull EditText codeThirdChar,
      @NonNull LinearLayout phoneCode, @NonNull ConstraintLayout primaryButtonLayout,
      @NonNull TextView validatePhoneBody, @NonNull ImageView validatePhoneImage,
      @NonNull TextView validatePhoneTitle, @NonNull LoadingButton validatePrimaryButton,
      @NonNull LoadingButton validateSecondaryButton) {
    this.rootView = rootView;
    this.codeFirstChar = codeFirstChar;
    this.codeFourthChar = codeFourthChar;
    this.codeSecondChar = codeSecondChar;
    this.codeThirdChar = codeThirdChar;
    this.phoneCode = phoneCode;
    this.primaryButtonLayout = primaryButtonLayout;
    this.validatePhoneBody = validatePhoneBody;
    this.validatePhoneImage = validatePhoneImage;
    this.validatePhoneTitle = validatePhoneTitle;
    this.validatePrimaryButton = validatePrimaryButton;
    this.validateSecondaryButton = validateSecondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountValidatePhoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Works the same as inflating with no parent: the root gets no parent layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountValidatePhoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so attaching happens only in the explicit step below and only
    // when attachToParent is set; parent, if given, still sets the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_create_account_validate_phone, parent, false);
    // Whenever attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountValidatePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so after a break it holds the id of the first view not
    // found. For example, if codeSecondChar and codeThirdChar are both absent, the search stops at
    // codeSecondChar, the exception names only that id, and phone_code and the later views are
    // never looked up.
    missingId: {
      id = R.id.codeFirstChar;
      EditText codeFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (codeFirstChar == null) {
        break missingId;
      }

      id = R.id.codeFourthChar;
      EditText codeFourthChar = ViewBindings.findChildViewById(rootView, id);
      if (codeFourthChar == null) {
        break missingId;
      }

      id = R.id.codeSecondChar;
      EditText codeSecondChar = ViewBindings.findChildViewById(rootView, id);
      if (codeSecondChar == null) {
        break missingId;
      }

      id = R.id.codeThirdChar;
      EditText codeThirdChar = ViewBindings.findChildViewById(rootView, id);
      if (codeThirdChar == null) {
        break missingId;
      }

      id = R.id.phone_code;
      LinearLayout phoneCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCode == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.validate_phone_body;
      TextView validatePhoneBody = ViewBindings.findChildViewById(rootView, id);
      if (validatePhoneBody == null) {
        break missingId;
      }

      id = R.id.validate_phone_image;
      ImageView validatePhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (validatePhoneImage == null) {
        break missingId;
      }

      id = R.id.validate_phone_title;
      TextView validatePhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (validatePhoneTitle == null) {
        break missingId;
      }

      id = R.id.validate_primary_button;
      LoadingButton validatePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (validatePrimaryButton == null) {
        break missingId;
      }

      id = R.id.validate_secondary_button;
      LoadingButton validateSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (validateSecondaryButton == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException even when every child was found.
      return new FragmentCreateAccountValidatePhoneBinding((ConstraintLayout) rootView,
          codeFirstChar, codeFourthChar, codeSecondChar, codeThirdChar, phoneCode,
          primaryButtonLayout, validatePhoneBody, validatePhoneImage, validatePhoneTitle,
          validatePrimaryButton, validateSecondaryButton);
    }
    // getResourceName turns the int id back into its resource name, so the message shows the id as
    // written in the layout (codeThirdChar, for instance) instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind does not handle this exception, so when it comes through inflate with attachToParent
    // true, the root has already been placed in parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
