/*
 * Binds the create-account name layout, whose root is a ScrollView, to typed fields: two text
 * input layouts with their edit texts, a title text view, a button container and two loading
 * buttons. Both inflate overloads produce the root and pass it to bind, and bind also accepts a
 * root inflated elsewhere. bind searches the root for each child id in a fixed order and throws on
 * the first one absent, so every returned binding has all eight child fields set.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountNameBinding implements ViewBinding {
  /**
   * Unlike the other screens' bindings, the root here is a ScrollView, and getRoot returns that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout accountFirstNameLayout;

  @NonNull
  public final TextInputLayout accountLastNameLayout;

  @NonNull
  public final EditText createAccountFirstName;

  @NonNull
  public final EditText createAccountLastName;

  @NonNull
  public final LoadingButton namePrimaryButton;

  @NonNull
  public final LoadingButton nameSecondaryButton;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  @NonNull
  public final TextView socialNumberTitle;

  /**
   * The constructor is private, so instances are created only by bind once every child has been
   * found.
   */
  private FragmentCreateAccountNameBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout accountFirstNameLayout,
      @NonNull TextInputLayout accountLastNameLayout, @NonNull EditText createAccountFirstName,
      @NonNull EditText createAccountLastName, @NonNull LoadingButton namePrimaryButton,
      @NonNull LoadingButton nameSecondaryButton, @NonNull ConstraintLayout primaryButtonLayout,
      @NonNull TextView socialNumberTitle) {
    this.rootView = rootView;
    this.accountFirstNameLayout = accountFirstNameLayout;
    this.accountLastNameLayout = accountLastNameLayout;
    this.createAccountFirstName = createAccountFirstName;
    this.createAccountLastName = createAccountLastName;
    this.namePrimaryButton = namePrimaryButton;
    this.nameSecondaryButton = nameSecondaryButton;
    this.primaryButtonLayout = primaryButtonLayout;
    this.socialNumberTitle = socialNumberTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountNameBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root has no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can build layout params. Passing false keeps the
    // returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_create_account_name, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountNameBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // The order of the lookups decides which id is reported when several are missing. For example,
    // if both create_account_last_name and social_number_title are absent, id still holds
    // create_account_last_name at the break, so only that one is named.
    missingId: {
      id = R.id.account_first_name_layout;
      TextInputLayout accountFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.account_last_name_layout;
      TextInputLayout accountLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLastNameLayout == null) {
        break missingId;
      }

      id = R.id.create_account_first_name;
      EditText createAccountFirstName = ViewBindings.findChildViewById(rootView, id);
      if (createAccountFirstName == null) {
        break missingId;
      }

      id = R.id.create_account_last_name;
      EditText createAccountLastName = ViewBindings.findChildViewById(rootView, id);
      if (createAccountLastName == null) {
        break missingId;
      }

      id = R.id.name_primary_button;
      LoadingButton namePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (namePrimaryButton == null) {
        break missingId;
      }

      id = R.id.name_secondary_button;
      LoadingButton nameSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (nameSecondaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.social_number_title;
      TextView socialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialNumberTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ScrollView, even when
      // every child lookup succeeded.
      return new FragmentCreateAccountNameBinding((ScrollView) rootView, accountFirstNameLayout,
          accountLastNameLayout, createAccountFirstName, createAccountLastName, namePrimaryButton,
          nameSecondaryButton, primaryButtonLayout, socialNumberTitle);
    }
    // This is reached only through a break from the block above. The id becomes its resource name,
    // and a NullPointerException is thrown instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
