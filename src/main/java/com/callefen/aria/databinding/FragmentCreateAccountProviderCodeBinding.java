/*
 * Binds the provider-code account layout, R.layout.fragment_create_account_provider_code, to seven
 * typed view fields under a ConstraintLayout root. The two inflate overloads lead into bind. bind
 * checks each required id in a fixed order, throws for the first one it cannot find, and otherwise
 * passes every view to the private constructor. As a result, no field of a returned binding is
 * null.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountProviderCodeBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts it to ConstraintLayout before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout accountProviderCodeLayout;

  /**
   * A nested ConstraintLayout found by id. It is a different view from rootView, even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final EditText createAccountProviderCode;

  @NonNull
  public final TextView providerCodeBody;

  @NonNull
  public final LoadingButton providerCodePrimaryButton;

  @NonNull
  public final LoadingButton providerCodeSecondaryButton;

  @NonNull
  public final TextView socialNumberTitle;

  /**
   * Private, so instances come only from bind, which rejects any null view before calling it.
   */
  private FragmentCreateAccountProviderCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout accountProviderCodeLayout,
      @NonNull ConstraintLayout bottomButtonLayout,
      @NonNull EditText createAccountProviderCode, @NonNull TextView providerCodeBody,
      @NonNull LoadingButton providerCodePrimaryButton,
      @NonNull LoadingButton providerCodeSecondaryButton, @NonNull TextView socialNumberTitle) {
    this.rootView = rootView;
    this.accountProviderCodeLayout = accountProviderCodeLayout;
    this.bottomButtonLayout = bottomButtonLayout;
    this.createAccountProviderCode = createAccountProviderCode;
    this.providerCodeBody = providerCodeBody;
    this.providerCodePrimaryButton = providerCodePrimaryButton;
    this.providerCodeSecondaryButton = providerCodeSecondaryButton;
    this.socialNumberTitle = socialNumberTitle;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers can use layout-specific methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountProviderCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView call in the overload below is
    // not reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountProviderCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the inflater returns this layout's root rather than
    // the parent, and bind needs that root. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_create_account_provider_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The root is attached before bind, so
      // a later missing-view exception leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountProviderCodeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it holds the id of the absent view for the
    // message below.
    int id;
    // Each null check breaks to the error path, and only passing all seven checks reaches the
    // return. With several views missing, the first in this order is reported.
    missingId: {
      id = R.id.account_provider_code_layout;
      TextInputLayout accountProviderCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountProviderCodeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.create_account_provider_code;
      EditText createAccountProviderCode = ViewBindings.findChildViewById(rootView, id);
      if (createAccountProviderCode == null) {
        break missingId;
      }

      id = R.id.provider_code_body;
      TextView providerCodeBody = ViewBindings.findChildViewById(rootView, id);
      if (providerCodeBody == null) {
        break missingId;
      }

      id = R.id.provider_code_primary_button;
      LoadingButton providerCodePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (providerCodePrimaryButton == null) {
        break missingId;
      }

      id = R.id.provider_code_secondary_button;
      LoadingButton providerCodeSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (providerCodeSecondaryButton == null) {
        break missingId;
      }

      id = R.id.social_number_title;
      TextView socialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialNumberTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded; a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentCreateAccountProviderCodeBinding((ConstraintLayout) rootView,
          accountProviderCodeLayout, bottomButtonLayout, createAccountProviderCode,
          providerCodeBody, providerCodePrimaryButton, providerCodeSecondaryButton,
          socialNumberTitle);
    }
    // Reached only through a break. Example message: "Missing required view with ID:
    // com.callefen.aria:id/provider_code_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
