/*
 * Binds the views of the ethnicity dialog layout. The inflate overloads create the view tree and
 * delegate to bind, which looks up eleven required children by id and stops at the first missing
 * one, naming it in the exception. Only when every lookup succeeds does bind build an instance
 * through the private constructor. The five radio buttons and the RadioGroup are exposed as
 * separate fields. Instances hold only view references and expose the root through getRoot.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentEthnicityDialogBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root it receives to that type. It is private and
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View ehnicityBorder6;

  /**
   * Exposed alongside the individual radio buttons, so callers can read the selection either per
   * button or through this group.
   */
  @NonNull
  public final RadioGroup ethnicityButtonView;

  @NonNull
  public final ImageView ethnicityInfoIcon;

  @NonNull
  public final RadioButton radioEthnicityAfricanAmerican;

  @NonNull
  public final RadioButton radioEthnicityCaucasian;

  @NonNull
  public final RadioButton radioEthnicityNorthEastAsian;

  @NonNull
  public final RadioButton radioEthnicityOther;

  @NonNull
  public final RadioButton radioEthnicitySouthEastAsian;

  @NonNull
  public final LoadingButton selectEthnicityButton;

  @NonNull
  public final TextView tvEthnicityTitle;

  /**
   * Private, so only bind creates instances, and it does so after every argument has passed its
   * null check. The constructor only stores the references.
   */
  private FragmentEthnicityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull View ehnicityBorder6,
      @NonNull RadioGroup ethnicityButtonView, @NonNull ImageView ethnicityInfoIcon,
      @NonNull RadioButton radioEthnicityAfricanAmerican,
      @NonNull RadioButton radioEthnicityCaucasian,
      @NonNull RadioButton radioEthnicityNorthEastAsian, @NonNull RadioButton radioEthnicityOther,
      @NonNull RadioButton radioEthnicitySouthEastAsian,
      @NonNull LoadingButton selectEthnicityButton, @NonNull TextView tvEthnicityTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.ehnicityBorder6 = ehnicityBorder6;
    this.ethnicityButtonView = ethnicityButtonView;
    this.ethnicityInfoIcon = ethnicityInfoIcon;
    this.radioEthnicityAfricanAmerican = radioEthnicityAfricanAmerican;
    this.radioEthnicityCaucasian = radioEthnicityCaucasian;
    this.radioEthnicityNorthEastAsian = radioEthnicityNorthEastAsian;
    this.radioEthnicityOther = radioEthnicityOther;
    this.radioEthnicitySouthEastAsian = radioEthnicitySouthEastAsian;
    this.selectEthnicityButton = selectEthnicityButton;
    this.tvEthnicityTitle = tvEthnicityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEthnicityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEthnicityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so that
    // bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_ethnicity_dialog, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEthnicityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each of the eleven lookups breaks out of this labeled block on null, leaving id set to the
    // failing resource. Only a full pass reaches the return.
    missingId: {
      id = R.id.close_dialog;
      // Searches the children of rootView in the order listed. A view found under the id but of
      // another class fails the assignment with a ClassCastException.
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.ehnicity_border6;
      View ehnicityBorder6 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder6 == null) {
        break missingId;
      }

      id = R.id.ethnicity_button_view;
      RadioGroup ethnicityButtonView = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityButtonView == null) {
        break missingId;
      }

      id = R.id.ethnicity_info_icon;
      ImageView ethnicityInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityInfoIcon == null) {
        break missingId;
      }

      id = R.id.radioEthnicityAfricanAmerican;
      // Each radio button is required separately. Removing one option from the layout makes bind
      // throw instead of yielding a binding with fewer choices.
      RadioButton radioEthnicityAfricanAmerican = ViewBindings.findChildViewById(rootView, id);
      if (radioEthnicityAfricanAmerican == null) {
        break missingId;
      }

      id = R.id.radioEthnicityCaucasian;
      RadioButton radioEthnicityCaucasian = ViewBindings.findChildViewById(rootView, id);
      if (radioEthnicityCaucasian == null) {
        break missingId;
      }

      id = R.id.radioEthnicityNorthEastAsian;
      RadioButton radioEthnicityNorthEastAsian = ViewBindings.findChildViewById(rootView, id);
      if (radioEthnicityNorthEastAsian == null) {
        break missingId;
      }

      id = R.id.radioEthnicityOther;
      RadioButton radioEthnicityOther = ViewBindings.findChildViewById(rootView, id);
      if (radioEthnicityOther == null) {
        break missingId;
      }

      id = R.id.radioEthnicitySouthEastAsian;
      RadioButton radioEthnicitySouthEastAsian = ViewBindings.findChildViewById(rootView, id);
      if (radioEthnicitySouthEastAsian == null) {
        break missingId;
      }

      id = R.id.select_ethnicity_button;
      LoadingButton selectEthnicityButton = ViewBindings.findChildViewById(rootView, id);
      if (selectEthnicityButton == null) {
        break missingId;
      }

      id = R.id.tv_ethnicity_title;
      TextView tvEthnicityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEthnicityTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException even after all children were found.
      return new FragmentEthnicityDialogBinding((ConstraintLayout) rootView, closeDialog,
          ehnicityBorder6, ethnicityButtonView, ethnicityInfoIcon, radioEthnicityAfricanAmerican,
          radioEthnicityCaucasian, radioEthnicityNorthEastAsian, radioEthnicityOther,
          radioEthnicitySouthEastAsian, selectEthnicityButton, tvEthnicityTitle);
    }
    // Resolves the id recorded before the break into its full resource name, so the message names,
    // for example, "id/close_dialog" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
