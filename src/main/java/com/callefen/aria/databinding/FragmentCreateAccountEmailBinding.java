/*
 * Binds the create-account email layout to typed fields: two text input layouts with their edit
 * texts, a title, a bottom button container and two loading buttons. Both inflate overloads end in
 * bind, and callers may also pass an already inflated root to bind directly. bind looks up each
 * child by id in a fixed order and throws on the first one it cannot find, so any binding it
 * returns has every field set. The fields are final, so a binding never changes after
 * construction.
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

public final class FragmentCreateAccountEmailBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout accountEmailInputLayout;

  @NonNull
  public final TextInputLayout accountPasswordInputLayout;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final TextView createAccountTitle;

  @NonNull
  public final EditText editTextEmailCreateAccount;

  @NonNull
  public final EditText editTextPasswordCreateAccount;

  @NonNull
  public final LoadingButton emailPrimaryButton;

  @NonNull
  public final LoadingButton emailSecondaryButton;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument.
   */
  private FragmentCreateAccountEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout accountEmailInputLayout,
      @NonNull TextInputLayout accountPasswordInputLayout,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull TextView createAccountTitle,
      @NonNull EditText editTextEmailCreateAccount,
      @NonNull EditText editTextPasswordCreateAccount, @NonNull LoadingButton emailPrimaryButton,
      @NonNull LoadingButton emailSecondaryButton) {
    this.rootView = rootView;
    this.accountEmailInputLayout = accountEmailInputLayout;
    this.accountPasswordInputLayout = accountPasswordInputLayout;
    this.bottomButtonLayout = bottomButtonLayout;
    this.createAccountTitle = createAccountTitle;
    this.editTextEmailCreateAccount = editTextEmailCreateAccount;
    this.editTextPasswordCreateAccount = editTextPasswordCreateAccount;
    this.emailPrimaryButton = emailPrimaryButton;
    this.emailSecondaryButton = emailSecondaryButton;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, the same type bind casts the
   * root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done separately so that inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_create_account_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountEmailBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if only create_account_title is absent, the three lookups before it
    // succeed and the message names create_account_title.
    missingId: {
      id = R.id.account_email_input_layout;
      TextInputLayout accountEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.account_password_input_layout;
      TextInputLayout accountPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.create_account_title;
      TextView createAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTitle == null) {
        break missingId;
      }

      id = R.id.editTextEmailCreateAccount;
      EditText editTextEmailCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailCreateAccount == null) {
        break missingId;
      }

      id = R.id.editTextPasswordCreateAccount;
      EditText editTextPasswordCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordCreateAccount == null) {
        break missingId;
      }

      id = R.id.email_primary_button;
      LoadingButton emailPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (emailPrimaryButton == null) {
        break missingId;
      }

      id = R.id.email_secondary_button;
      LoadingButton emailSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSecondaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the supplied root is a ConstraintLayout.
      return new FragmentCreateAccountEmailBinding((ConstraintLayout) rootView,
          accountEmailInputLayout, accountPasswordInputLayout, bottomButtonLayout,
          createAccountTitle, editTextEmailCreateAccount, editTextPasswordCreateAccount,
          emailPrimaryButton, emailSecondaryButton);
    }
    // This is reached only through a break. The id is turned into its resource name so the
    // exception names the missing view instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
