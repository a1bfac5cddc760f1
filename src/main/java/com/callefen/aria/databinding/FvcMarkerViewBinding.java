/*
 * Binds the fvc_marker_view layout to public final fields: fourteen views inside a
 * ConstraintLayout root. The thirteen TextViews are a title plus a baseline and a predicted value
 * for each of fvc, fev1 and pef, along with date_value, baseline_title, predicted_title and
 * tvContent. The fourteenth is the Guideline vertical_1_guideline. Callers get an instance from
 * inflate, which hands the new root to bind, or from bind on a view they already have. bind only
 * builds the object after all fourteen lookups succeed, so no field is ever left null.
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

import com.callefen.aria.R;

public final class FvcMarkerViewBinding implements ViewBinding {
  /**
   * The root as cast by bind. getRoot returns it, and it is the view a caller adds to a hierarchy
   * or reuses.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baselineTitle;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView fev1BaselineValue;

  @NonNull
  public final TextView fev1PredictedValue;

  @NonNull
  public final TextView fev1Title;

  @NonNull
  public final TextView fvcBaselineValue;

  @NonNull
  public final TextView fvcPredictedValue;

  @NonNull
  public final TextView fvcTitle;

  @NonNull
  public final TextView pefBaselineValue;

  @NonNull
  public final TextView pefPredictedValue;

  @NonNull
  public final TextView pefTitle;

  @NonNull
  public final TextView predictedTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Bound exactly like the TextViews, so the layout must give the guideline the id
   * vertical_1_guideline or bind throws, even though a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline vertical1Guideline;

  /**
   * Private so that bind is the only way in. Every argument has already been checked non-null
   * there, which is what backs the NonNull annotations on the fields.
   */
  private FvcMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baselineTitle, @NonNull TextView dateValue,
      @NonNull TextView fev1BaselineValue, @NonNull TextView fev1PredictedValue,
      @NonNull TextView fev1Title, @NonNull TextView fvcBaselineValue,
      @NonNull TextView fvcPredictedValue, @NonNull TextView fvcTitle,
      @NonNull TextView pefBaselineValue, @NonNull TextView pefPredictedValue,
      @NonNull TextView pefTitle, @NonNull TextView predictedTitle, @NonNull TextView tvContent,
      @NonNull Guideline vertical1Guideline) {
    this.rootView = rootView;
    this.baselineTitle = baselineTitle;
    this.dateValue = dateValue;
    this.fev1BaselineValue = fev1BaselineValue;
    this.fev1PredictedValue = fev1PredictedValue;
    this.fev1Title = fev1Title;
    this.fvcBaselineValue = fvcBaselineValue;
    this.fvcPredictedValue = fvcPredictedValue;
    this.fvcTitle = fvcTitle;
    this.pefBaselineValue = pefBaselineValue;
    this.pefPredictedValue = pefPredictedValue;
    this.pefTitle = pefTitle;
    this.predictedTitle = predictedTitle;
    this.tvContent = tvContent;
    this.vertical1Guideline = vertical1Guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FvcMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the inflated root no layout parameters from a
    // parent, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FvcMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the layout's own root rather
    // than the parent. That root is what bind needs. The optional attach is done afterwards by
    // addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.fvc_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FvcMarkerViewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as a single exit for failures. Every lookup writes its id into id
    // first, so breaking out leaves id pointing at the view that was not found. Views are checked
    // in field order, from baseline_title to vertical_1_guideline, and only the first gap is
    // reported even if several are missing.
    missingId: {
      id = R.id.baseline_title;
      TextView baselineTitle = ViewBindings.findChildViewById(rootView, id);
      if (baselineTitle == null) {
        break missingId;
      }

      id = R.id.date_value;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.fev1_baseline_value;
      TextView fev1BaselineValue = ViewBindings.findChildViewById(rootView, id);
      if (fev1BaselineValue == null) {
        break missingId;
      }

      id = R.id.fev1_predicted_value;
      TextView fev1PredictedValue = ViewBindings.findChildViewById(rootView, id);
      if (fev1PredictedValue == null) {
        break missingId;
      }

      id = R.id.fev1_title;
      TextView fev1Title = ViewBindings.findChildViewById(rootView, id);
      if (fev1Title == null) {
        break missingId;
      }

      id = R.id.fvc_baseline_value;
      TextView fvcBaselineValue = ViewBindings.findChildViewById(rootView, id);
      if (fvcBaselineValue == null) {
        break missingId;
      }

      id = R.id.fvc_predicted_value;
      TextView fvcPredictedValue = ViewBindings.findChildViewById(rootView, id);
      if (fvcPredictedValue == null) {
        break missingId;
      }

      id = R.id.fvc_title;
      TextView fvcTitle = ViewBindings.findChildViewById(rootView, id);
      if (fvcTitle == null) {
        break missingId;
      }

      id = R.id.pef_baseline_value;
      TextView pefBaselineValue = ViewBindings.findChildViewById(rootView, id);
      if (pefBaselineValue == null) {
        break missingId;
      }

      id = R.id.pef_predicted_value;
      TextView pefPredictedValue = ViewBindings.findChildViewById(rootView, id);
      if (pefPredictedValue == null) {
        break missingId;
      }

      id = R.id.pef_title;
      TextView pefTitle = ViewBindings.findChildViewById(rootView, id);
      if (pefTitle == null) {
        break missingId;
      }

      id = R.id.predicted_title;
      TextView predictedTitle = ViewBindings.findChildViewById(rootView, id);
      if (predictedTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vertical_1_guideline;
      Guideline vertical1Guideline = ViewBindings.findChildViewById(rootView, id);
      if (vertical1Guideline == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new FvcMarkerViewBinding((ConstraintLayout) rootView, baselineTitle, dateValue,
          fev1BaselineValue, fev1PredictedValue, fev1Title, fvcBaselineValue, fvcPredictedValue,
          fvcTitle, pefBaselineValue, pefPredictedValue, pefTitle, predictedTitle, tvContent,
          vertical1Guideline);
    }
    // Example: with baseline_title, date_value and fev1_baseline_value present but
    // fev1_predicted_value absent, the fourth check breaks with id set to
    // R.id.fev1_predicted_value. The thrown message then ends with a name of the form
    // package:id/fev1_predicted_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
