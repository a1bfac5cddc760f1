/*
 * Binds the phone-entry account layout, R.layout.fragment_create_account_phone, to seven typed
 * view fields under a ConstraintLayout root. Both inflate overloads hand the inflated root to
 * bind. bind looks up each id in turn, throws naming the first view it cannot find, and otherwise
 * builds the binding through the private constructor, so a returned binding never has a null
 * field.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountPhoneBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts it to ConstraintLayout, so
   * another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Also a ConstraintLayout, but a descendant found by id, a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final EditText createAccountNumber;

  @NonNull
  public final Spinner phoneCodeSpinner;

  @NonNull
  public final LoadingButton phonePrimaryButton;

  @NonNull
  public final LoadingButton phoneSecondaryButton;

  @NonNull
  public final TextView socialNumberTitle;

  @NonNull
  public final TextView tvPhoneCountryCode;

  /**
   * Private, so instances come only from bind, after all seven views have passed their null
   * checks.
   */
  private FragmentCreateAccountPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull EditText createAccountNumber,
      @NonNull Spinner phoneCodeSpinner, @NonNull LoadingButton phonePrimaryButton,
      @NonNull LoadingButton phoneSecondaryButton, @NonNull TextView socialNumberTitle,
      @NonNull TextView tvPhoneCountryCode) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.createAccountNumber = createAccountNumber;
    this.phoneCodeSpinner = phoneCodeSpinner;
    this.phonePrimaryButton = phonePrimaryButton;
    this.phoneSecondaryButton = phoneSecondaryButton;
    this.socialNumberTitle = socialNumberTitle;
    this.tvPhoneCountryCode = tvPhoneCountryCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the addView branch of the overload below is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back for bind; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_create_account_phone, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. Attaching happens before bind, so a
      // missing view throws with the root already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountPhoneBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing.
    int id;
    // Any failed check breaks to the error path. The order of checks decides which id is reported
    // when several views are absent.
    missingId: {
      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.create_account_number;
      EditText createAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (createAccountNumber == null) {
        break missingId;
      }

      id = R.id.phoneCodeSpinner;
      Spinner phoneCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeSpinner == null) {
        break missingId;
      }

      id = R.id.phone_primary_button;
      LoadingButton phonePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (phonePrimaryButton == null) {
        break missingId;
      }

      id = R.id.phone_secondary_button;
      LoadingButton phoneSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondaryButton == null) {
        break missingId;
      }

      id = R.id.social_number_title;
      TextView socialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_country_code;
      TextView tvPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCountryCode == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root of another type throws
      // ClassCastException here.
      return new FragmentCreateAccountPhoneBinding((ConstraintLayout) rootView, bottomButtonLayout,
          createAccountNumber, phoneCodeSpinner, phonePrimaryButton, phoneSecondaryButton,
          socialNumberTitle, tvPhoneCountryCode);
    }
    // Example: a layout without the spinner yields "Missing required view with ID:
    // com.callefen.aria:id/phoneCodeSpinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
