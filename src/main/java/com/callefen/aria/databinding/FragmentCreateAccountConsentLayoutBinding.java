/*
 * Binds the fragment_create_account_consent_layout layout: a ConstraintLayout root and twelve
 * children, including a WebView, two SwitchCompat toggles, two LoadingButtons, two nested
 * ConstraintLayouts and a NestedScrollView. Either inflate overload inflates the layout without
 * attaching it, adds it to parent if asked, and passes its root to bind. bind resolves the twelve
 * ids in a fixed order and constructs the binding only after the last lookup succeeds. On the
 * first failed lookup it throws a NullPointerException naming that id, so a partly found set of
 * views is never exposed.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountConsentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCreateTextViewConsent2;

  @NonNull
  public final WebView accountTermsWebview;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final LoadingButton consentPrimaryButton;

  @NonNull
  public final LoadingButton consentSecondaryButton;

  @NonNull
  public final TextView consentTitle;

  /**
   * Typed as plain View, so any view type under R.id.divider1 is accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final SwitchCompat healthdataSwitch;

  @NonNull
  public final TextView healthdataTitle;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final SwitchCompat personalDataSwitch;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  private FragmentCreateAccountConsentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCreateTextViewConsent2, @NonNull WebView accountTermsWebview,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull LoadingButton consentPrimaryButton,
      @NonNull LoadingButton consentSecondaryButton, @NonNull TextView consentTitle,
      @NonNull View divider1, @NonNull SwitchCompat healthdataSwitch,
      @NonNull TextView healthdataTitle, @NonNull NestedScrollView nestedScrollView2,
      @NonNull SwitchCompat personalDataSwitch, @NonNull ConstraintLayout primaryButtonLayout) {
    this.rootView = rootView;
    this.accountCreateTextViewConsent2 = accountCreateTextViewConsent2;
    this.accountTermsWebview = accountTermsWebview;
    this.bottomButtonLayout = bottomButtonLayout;
    this.consentPrimaryButton = consentPrimaryButton;
    this.consentSecondaryButton = consentSecondaryButton;
    this.consentTitle = consentTitle;
    this.divider1 = divider1;
    this.healthdataSwitch = healthdataSwitch;
    this.healthdataTitle = healthdataTitle;
    this.nestedScrollView2 = nestedScrollView2;
    this.personalDataSwitch = personalDataSwitch;
    this.primaryButtonLayout = primaryButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the layout's root, not parent, is returned; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_create_account_consent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountConsentLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Twelve lookups run from accountCreateTextViewConsent2 to primary_button_layout, each setting
    // id first. If the first seven succeed but healthdata_switch is absent, id is
    // R.id.healthdata_switch at the break and the four ids after it are never looked up.
    missingId: {
      id = R.id.accountCreateTextViewConsent2;
      TextView accountCreateTextViewConsent2 = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateTextViewConsent2 == null) {
        break missingId;
      }

      id = R.id.account_terms_webview;
      WebView accountTermsWebview = ViewBindings.findChildViewById(rootView, id);
      if (accountTermsWebview == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.consent_primary_button;
      LoadingButton consentPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (consentPrimaryButton == null) {
        break missingId;
      }

      id = R.id.consent_secondary_button;
      LoadingButton consentSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (consentSecondaryButton == null) {
        break missingId;
      }

      id = R.id.consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Because the target is View, no type check happens on this assignment.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.healthdata_switch;
      // The value is cast to SwitchCompat on assignment; a view of another type under this id
      // raises ClassCastException instead of the missing-view error.
      SwitchCompat healthdataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (healthdataSwitch == null) {
        break missingId;
      }

      id = R.id.healthdata_title;
      TextView healthdataTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthdataTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.personal_data_switch;
      SwitchCompat personalDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalDataSwitch == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed; the twelve children are
      // passed in field order.
      return new FragmentCreateAccountConsentLayoutBinding((ConstraintLayout) rootView,
          accountCreateTextViewConsent2, accountTermsWebview, bottomButtonLayout,
          consentPrimaryButton, consentSecondaryButton, consentTitle, divider1, healthdataSwitch,
          healthdataTitle, nestedScrollView2, personalDataSwitch, primaryButtonLayout);
    }
    // getResourceName yields the package:type/entry form, so the message reads as a resource name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
