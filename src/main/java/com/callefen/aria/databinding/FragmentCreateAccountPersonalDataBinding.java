/*
 * Binds the personal-data account layout to typed references, so callers reach its 24 views
 * through final fields instead of repeated lookups. The inflate overloads build the view tree from
 * R.layout.fragment_create_account_personal_data and hand its root to bind. bind finds each
 * required view by id, stops at the first one that is absent, and otherwise passes all of them to
 * the private constructor. Because bind is the only caller of that constructor, every public field
 * of a returned binding is non-null. getRoot gives back the ScrollView under which all the others
 * were found.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountPersonalDataBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts it to
   * ScrollView, so a layout whose root has another type fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout accountBirthdateLayout;

  @NonNull
  public final EditText accountEdittextBirthdate;

  @NonNull
  public final EditText accountEdittextEthnicity;

  @NonNull
  public final EditText accountEdittextGender;

  @NonNull
  public final EditText accountEdittextWeight;

  @NonNull
  public final TextInputLayout accountEthnicityLayout;

  @NonNull
  public final TextInputLayout accountGenderLayout;

  @NonNull
  public final EditText accountHeightCmEdittext;

  @NonNull
  public final TextInputLayout accountHeightCmLayout;

  @NonNull
  public final EditText accountHeightFtEdittext;

  @NonNull
  public final TextInputLayout accountHeightFtLayout;

  @NonNull
  public final EditText accountHeightInEdittext;

  @NonNull
  public final TextInputLayout accountHeightInLayout;

  @NonNull
  public final TextInputLayout accountWeightLayout;

  @NonNull
  public final TextView ethnicityWhy;

  @NonNull
  public final CheckBox heightCmFtCheckbox;

  @NonNull
  public final CheckBox heightCmInCheckbox;

  /**
   * A ConstraintLayout guide rather than visible content, yet bind requires it like the others, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline horizontalHalfGuideline;

  @NonNull
  public final TextView personalInformationBody;

  @NonNull
  public final TextView personalInformationTitle;

  @NonNull
  public final LoadingButton personalPrimaryButton;

  @NonNull
  public final LoadingButton personalSecondaryButton;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  @NonNull
  public final CheckBox weightUnits;

  /**
   * Private, so bind is the only caller, and it passes only views that have already passed their
   * null checks; the parameter order must match the argument order in bind.
   */
  private FragmentCreateAccountPersonalDataBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout accountBirthdateLayout,
      @NonNull EditText accountEdittextBirthdate, @NonNull EditText accountEdittextEthnicity,
      @NonNull EditText accountEdittextGender, @NonNull EditText accountEdittextWeight,
      @NonNull TextInputLayout accountEthnicityLayout,
      @NonNull TextInputLayout accountGenderLayout, @NonNull EditText accountHeightCmEdittext,
      @NonNull TextInputLayout accountHeightCmLayout, @NonNull EditText accountHeightFtEdittext,
      @NonNull TextInputLayout accountHeightFtLayout, @NonNull EditText accountHeightInEdittext,
      @NonNull TextInputLayout accountHeightInLayout,
      @NonNull TextInputLayout accountWeightLayout, @NonNull TextView ethnicityWhy,
      @NonNull CheckBox heightCmFtCheckbox, @NonNull CheckBox heightCmInCheckbox,
      @NonNull Guideline horizontalHalfGuideline, @NonNull TextView personalInformationBody,
      @NonNull TextView personalInformationTitle, @NonNull LoadingButton personalPrimaryButton,
      @NonNull LoadingButton personalSecondaryButton,
      @NonNull ConstraintLayout primaryButtonLayout, @NonNull CheckBox weightUnits) {
    this.rootView = rootView;
    this.accountBirthdateLayout = accountBirthdateLayout;
    this.accountEdittextBirthdate = accountEdittextBirthdate;
    this.accountEdittextEthnicity = accountEdittextEthnicity;
    this.accountEdittextGender = accountEdittextGender;
    this.accountEdittextWeight = accountEdittextWeight;
    this.accountEthnicityLayout = accountEthnicityLayout;
    this.accountGenderLayout = accountGenderLayout;
    this.accountHeightCmEdittext = accountHeightCmEdittext;
    this.accountHeightCmLayout = accountHeightCmLayout;
    this.accountHeightFtEdittext = accountHeightFtEdittext;
    this.accountHeightFtLayout = accountHeightFtLayout;
    this.accountHeightInEdittext = accountHeightInEdittext;
    this.accountHeightInLayout = accountHeightInLayout;
    this.accountWeightLayout = accountWeightLayout;
    this.ethnicityWhy = ethnicityWhy;
    this.heightCmFtCheckbox = heightCmFtCheckbox;
    this.heightCmInCheckbox = heightCmInCheckbox;
    this.horizontalHalfGuideline = horizontalHalfGuideline;
    this.personalInformationBody = personalInformationBody;
    this.personalInformationTitle = personalInformationTitle;
    this.personalPrimaryButton = personalPrimaryButton;
    this.personalSecondaryButton = personalSecondaryButton;
    this.primaryButtonLayout = primaryButtonLayout;
    this.weightUnits = weightUnits;
  }

  /**
   * Overrides the ViewBinding method with the narrower ScrollView return type, so fragment code
   * can use the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: it passes a null parent and attachToParent false, so the
   * parent.addView branch of the other overload never runs on null.
   */
  @NonNull
  public static FragmentCreateAccountPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since parent.addView is then called
   * on it directly.
   */
  @NonNull
  public static FragmentCreateAccountPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A given parent still supplies layout params, but
    // the call returns the layout's own root instead of the parent, and that root is what bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_create_account_personal_data, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root as a child of parent; the binding still
      // covers only this layout's views.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountPersonalDataBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    // Labeled block: each null check breaks out to the error path below, and only passing every
    // check reaches the return. The lookups run in a fixed order, so when several views are
    // missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.account_birthdate_layout;
      TextInputLayout accountBirthdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountBirthdateLayout == null) {
        break missingId;
      }

      id = R.id.account_edittext_birthdate;
      EditText accountEdittextBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (accountEdittextBirthdate == null) {
        break missingId;
      }

      id = R.id.account_edittext_ethnicity;
      EditText accountEdittextEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (accountEdittextEthnicity == null) {
        break missingId;
      }

      id = R.id.account_edittext_gender;
      EditText accountEdittextGender = ViewBindings.findChildViewById(rootView, id);
      if (accountEdittextGender == null) {
        break missingId;
      }

      id = R.id.account_edittext_weight;
      EditText accountEdittextWeight = ViewBindings.findChildViewById(rootView, id);
      if (accountEdittextWeight == null) {
        break missingId;
      }

      id = R.id.account_ethnicity_layout;
      TextInputLayout accountEthnicityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountEthnicityLayout == null) {
        break missingId;
      }

      id = R.id.account_gender_layout;
      TextInputLayout accountGenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountGenderLayout == null) {
        break missingId;
      }

      id = R.id.account_height_cm_edittext;
      EditText accountHeightCmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightCmEdittext == null) {
        break missingId;
      }

      id = R.id.account_height_cm_layout;
      TextInputLayout accountHeightCmLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightCmLayout == null) {
        break missingId;
      }

      id = R.id.account_height_ft_edittext;
      EditText accountHeightFtEdittext = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightFtEdittext == null) {
        break missingId;
      }

      id = R.id.account_height_ft_layout;
      TextInputLayout accountHeightFtLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightFtLayout == null) {
        break missingId;
      }

      id = R.id.account_height_in_edittext;
      EditText accountHeightInEdittext = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightInEdittext == null) {
        break missingId;
      }

      id = R.id.account_height_in_layout;
      TextInputLayout accountHeightInLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountHeightInLayout == null) {
        break missingId;
      }

      id = R.id.account_weight_layout;
      TextInputLayout accountWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountWeightLayout == null) {
        break missingId;
      }

      id = R.id.ethnicity_why;
      TextView ethnicityWhy = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityWhy == null) {
        break missingId;
      }

      id = R.id.height_cm_ft_checkbox;
      CheckBox heightCmFtCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (heightCmFtCheckbox == null) {
        break missingId;
      }

      id = R.id.height_cm_in_checkbox;
      CheckBox heightCmInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (heightCmInCheckbox == null) {
        break missingId;
      }

      id = R.id.horizontal_half_guideline;
      Guideline horizontalHalfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalHalfGuideline == null) {
        break missingId;
      }

      id = R.id.personalInformationBody;
      TextView personalInformationBody = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationBody == null) {
        break missingId;
      }

      id = R.id.personalInformationTitle;
      TextView personalInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationTitle == null) {
        break missingId;
      }

      id = R.id.personal_primary_button;
      LoadingButton personalPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (personalPrimaryButton == null) {
        break missingId;
      }

      id = R.id.personal_secondary_button;
      LoadingButton personalSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (personalSecondaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 24 lookups found a view.
      id = R.id.weight_units;
      CheckBox weightUnits = ViewBindings.findChildViewById(rootView, id);
      if (weightUnits == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ScrollView
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentCreateAccountPersonalDataBinding((ScrollView) rootView,
          accountBirthdateLayout, accountEdittextBirthdate, accountEdittextEthnicity,
          accountEdittextGender, accountEdittextWeight, accountEthnicityLayout,
          accountGenderLayout, accountHeightCmEdittext, accountHeightCmLayout,
          accountHeightFtEdittext, accountHeightFtLayout, accountHeightInEdittext,
          accountHeightInLayout, accountWeightLayout, ethnicityWhy, heightCmFtCheckbox,
          heightCmInCheckbox, horizontalHalfGuideline, personalInformationBody,
          personalInformationTitle, personalPrimaryButton, personalSecondaryButton,
          primaryButtonLayout, weightUnits);
    }
    // Reached only through a break. The id is turned into its full resource name for the message,
    // for example "com.callefen.aria:id/weight_units".
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never gets a partial binding. Any absent view ends the call with this exception,
    // naming only the first view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
