/*
 * Holds typed references to every view the measurement-results detail layout needs, so callers
 * read fields instead of looking views up themselves. Both inflate overloads inflate
 * R.layout.fragment_measurement_results_details and hand the root to bind. bind resolves every id
 * in a fixed order and calls the private constructor only once all of them are found. The first id
 * that cannot be found aborts binding with a NullPointerException naming that id, so a returned
 * object never has a null field. All fields are final and set once, so an instance stays tied to
 * the single view tree it was bound from.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.feature.spiro.results.chart.NuvoChart;
import com.callefen.aria.feature.spiro.widgets.ColoredProgressBar;
import com.callefen.aria.widgets.LoadingButton;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class FragmentMeasurementResultsDetailsBinding implements ViewBinding {
  /**
   * Top view of the bound layout. It is kept private and exposed only through getRoot, which
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bestButton;

  @NonNull
  public final LinearLayout bestButtonLayout;

  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final ConstraintLayout constraintLayoutGraph;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView fev1Predicted;

  @NonNull
  public final TextView fevcPredicted;

  /**
   * Same object as rootView. bind assigns it from the cast root rather than from an id lookup, so
   * this public field and getRoot return one and the same instance.
   */
  @NonNull
  public final ConstraintLayout fragmentMeasurementResultsDetails;

  @NonNull
  public final TextView graphFlowLabel;

  @NonNull
  public final RecyclerView graphSelector;

  @NonNull
  public final TextView graphVolumeLabel;

  @NonNull
  public final LinearLayout header;

  /**
   * A nested binding, not a view. The included confirm-delete layout is found by id and then
   * wrapped, so its own children are reached through this object's fields.
   */
  @NonNull
  public final HelperLayoutConfirmDeleteBinding helperLayoutConfirmDelete;

  /**
   * A Guideline draws nothing; it only gives sibling views in the ConstraintLayout a line to
   * position against, yet it is required here like any other view.
   */
  @NonNull
  public final Guideline horizontalHalfGuideline;

  @NonNull
  public final TextView liters;

  @NonNull
  public final ConstraintLayout measurementResultContent;

  @NonNull
  public final LoadingButton measurementResultDeleteButton;

  @NonNull
  public final NuvoChart measurementResultGraph;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CardView notesCardDetails;

  @NonNull
  public final EditText notesEditTextDetails;

  @NonNull
  public final CardView resultDurationCard;

  @NonNull
  public final TextView resultDurationCardTitle;

  @NonNull
  public final TextView resultDurationCardValue;

  @NonNull
  public final CardView resultErrorFeedbackCard;

  @NonNull
  public final TextView resultErrorFeedbackCardTitle;

  @NonNull
  public final TextView resultErrorFeedbackValue;

  @NonNull
  public final CardView resultFev1Card;

  @NonNull
  public final ProgressBar resultFev1CardBackground;

  @NonNull
  public final TextView resultFev1CardPredicted;

  @NonNull
  public final ColoredProgressBar resultFev1CardProgress;

  @NonNull
  public final TextView resultFev1CardTitle;

  @NonNull
  public final TextView resultFev1CardValue;

  @NonNull
  public final CardView resultFvcCard;

  @NonNull
  public final ProgressBar resultFvcCardBackground;

  @NonNull
  public final TextView resultFvcCardPredicted;

  @NonNull
  public final ColoredProgressBar resultFvcCardProgress;

  @NonNull
  public final TextView resultFvcCardTitle;

  @NonNull
  public final TextView resultFvcCardValue;

  @NonNull
  public final TextView resultGradingCardTitle;

  @NonNull
  public final TextView resultGradingCardValue;

  @NonNull
  public final CardView resultPefCard;

  @NonNull
  public final TextView resultPefCardTitle;

  @NonNull
  public final TextView resultPefCardValue;

  @NonNull
  public final CardView resultRatioCard;

  @NonNull
  public final TextView resultRatioCardTitle;

  @NonNull
  public final TextView resultRatioCardValue;

  @NonNull
  public final CardView resultSessionGradingCard;

  @NonNull
  public final TextView sessionDate;

  /**
   * Private, so bind is the only way to build an instance. It stores views that bind has already
   * resolved and checked for null. Parameter order must match the argument list in bind exactly,
   * so adding a view means editing the fields, this signature and that call together.
   */
  private FragmentMeasurementResultsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bestButton, @NonNull LinearLayout bestButtonLayout,
      @NonNull ConstraintLayout chartContainer, @NonNull ConstraintLayout constraintLayoutGraph,
      @NonNull ImageView editIcon, @NonNull TextView fev1Predicted, @NonNull TextView fevcPredicted,
      @NonNull ConstraintLayout fragmentMeasurementResultsDetails,
      @NonNull TextView graphFlowLabel, @NonNull RecyclerView graphSelector,
      @NonNull TextView graphVolumeLabel, @NonNull LinearLayout header,
      @NonNull HelperLayoutConfirmDeleteBinding helperLayoutConfirmDelete,
      @NonNull Guideline horizontalHalfGuideline, @NonNull TextView liters,
      @NonNull ConstraintLayout measurementResultContent,
      @NonNull LoadingButton measurementResultDeleteButton,
      @NonNull NuvoChart measurementResultGraph, @NonNull NestedScrollView nestedScrollView,
      @NonNull CardView notesCardDetails, @NonNull EditText notesEditTextDetails,
      @NonNull CardView resultDurationCard, @NonNull TextView resultDurationCardTitle,
      @NonNull TextView resultDurationCardValue, @NonNull CardView resultErrorFeedbackCard,
      @NonNull TextView resultErrorFeedbackCardTitle, @NonNull TextView resultErrorFeedbackValue,
      @NonNull CardView resultFev1Card, @NonNull ProgressBar resultFev1CardBackground,
      @NonNull TextView resultFev1CardPredicted,
      @NonNull ColoredProgressBar resultFev1CardProgress,
      @NonNull TextView resultFev1CardTitle, @NonNull TextView resultFev1CardValue,
      @NonNull CardView resultFvcCard, @NonNull ProgressBar resultFvcCardBackground,
      @NonNull TextView resultFvcCardPredicted,
      @NonNull ColoredProgressBar resultFvcCardProgress,
      @NonNull TextView resultFvcCardTitle, @NonNull TextView resultFvcCardValue,
      @NonNull TextView resultGradingCardTitle, @NonNull TextView resultGradingCardValue,
      @NonNull CardView resultPefCard, @NonNull TextView resultPefCardTitle,
      @NonNull TextView resultPefCardValue, @NonNull CardView resultRatioCard,
      @NonNull TextView resultRatioCardTitle, @NonNull TextView resultRatioCardValue,
      @NonNull CardView resultSessionGradingCard, @NonNull TextView sessionDate) {
    // No checks here: the non-null guarantee comes from bind, which breaks out before reaching the
    // constructor call whenever a lookup fails.
    this.rootView = rootView;
    this.bestButton = bestButton;
    this.bestButtonLayout = bestButtonLayout;
    this.chartContainer = chartContainer;
    this.constraintLayoutGraph = constraintLayoutGraph;
    this.editIcon = editIcon;
    this.fev1Predicted = fev1Predicted;
    this.fevcPredicted = fevcPredicted;
    this.fragmentMeasurementResultsDetails = fragmentMeasurementResultsDetails;
    this.graphFlowLabel = graphFlowLabel;
    this.graphSelector = graphSelector;
    this.graphVolumeLabel = graphVolumeLabel;
    this.header = header;
    this.helperLayoutConfirmDelete = helperLayoutConfirmDelete;
    this.horizontalHalfGuideline = horizontalHalfGuideline;
    this.liters = liters;
    this.measurementResultContent = measurementResultContent;
    this.measurementResultDeleteButton = measurementResultDeleteButton;
    this.measurementResultGraph = measurementResultGraph;
    this.nestedScrollView = nestedScrollView;
    this.notesCardDetails = notesCardDetails;
    this.notesEditTextDetails = notesEditTextDetails;
    this.resultDurationCard = resultDurationCard;
    this.resultDurationCardTitle = resultDurationCardTitle;
    this.resultDurationCardValue = resultDurationCardValue;
    this.resultErrorFeedbackCard = resultErrorFeedbackCard;
    this.resultErrorFeedbackCardTitle = resultErrorFeedbackCardTitle;
    this.resultErrorFeedbackValue = resultErrorFeedbackValue;
    this.resultFev1Card = resultFev1Card;
    this.resultFev1CardBackground = resultFev1CardBackground;
    this.resultFev1CardPredicted = resultFev1CardPredicted;
    this.resultFev1CardProgress = resultFev1CardProgress;
    this.resultFev1CardTitle = resultFev1CardTitle;
    this.resultFev1CardValue = resultFev1CardValue;
    this.resultFvcCard = resultFvcCard;
    this.resultFvcCardBackground = resultFvcCardBackground;
    this.resultFvcCardPredicted = resultFvcCardPredicted;
    this.resultFvcCardProgress = resultFvcCardProgress;
    this.resultFvcCardTitle = resultFvcCardTitle;
    this.resultFvcCardValue = resultFvcCardValue;
    this.resultGradingCardTitle = resultGradingCardTitle;
    this.resultGradingCardValue = resultGradingCardValue;
    this.resultPefCard = resultPefCard;
    this.resultPefCardTitle = resultPefCardTitle;
    this.resultPefCardValue = resultPefCardValue;
    this.resultRatioCard = resultRatioCard;
    this.resultRatioCardTitle = resultRatioCardTitle;
    this.resultRatioCardValue = resultRatioCardValue;
    this.resultSessionGradingCard = resultSessionGradingCard;
    this.sessionDate = sessionDate;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; the cast in bind guarantees the
   * stored root has that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a detached root. It passes a null parent and no attach, so the
   * inflated layout gets no parent-derived LayoutParams until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentMeasurementResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentMeasurementResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attaching is requested. When LayoutInflater
    // attaches, it returns the parent itself, but bind needs the layout's own top view. Passing
    // parent still lets the inflater build matching LayoutParams for root.
    View root = inflater.inflate(R.layout.fragment_measurement_results_details, parent, false);
    // Adding after inflation yields the same tree as attaching during inflation, while root keeps
    // pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the NullPointerException thrown by bind. When attachToParent
    // is true, the view has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere. rootView must be a ConstraintLayout;
   * otherwise the cast partway through fails with ClassCastException before the remaining lookups
   * run.
   */
  @NonNull
  public static FragmentMeasurementResultsDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A labeled block rather than a loop: each break jumps past the constructor call straight to
    // the error path, with id still holding the lookup that failed. For example, if best_button
    // and best_button_layout resolve but chart_container does not, id equals R.id.chart_container
    // at the break and the message names that entry.
    missingId: {
      // ViewBindings.findChildViewById searches the views inside rootView, and its generic result
      // is cast to the declared local type. A view that has this id but a different class
      // therefore fails with ClassCastException rather than yielding null.
      id = R.id.best_button;
      Button bestButton = ViewBindings.findChildViewById(rootView, id);
      if (bestButton == null) {
        break missingId;
      }

      id = R.id.best_button_layout;
      LinearLayout bestButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestButtonLayout == null) {
        break missingId;
      }

      id = R.id.chart_container;
      ConstraintLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayoutGraph;
      ConstraintLayout constraintLayoutGraph = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutGraph == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.fev1_predicted;
      TextView fev1Predicted = ViewBindings.findChildViewById(rootView, id);
      if (fev1Predicted == null) {
        break missingId;
      }

      id = R.id.fevc_predicted;
      TextView fevcPredicted = ViewBindings.findChildViewById(rootView, id);
      if (fevcPredicted == null) {
        break missingId;
      }

      // Needs no lookup or null check, since this is the layout's own top view; the field is just
      // the root cast. This is the point where a root of another type fails.
      ConstraintLayout fragmentMeasurementResultsDetails = (ConstraintLayout) rootView;

      id = R.id.graph_flow_label;
      TextView graphFlowLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphFlowLabel == null) {
        break missingId;
      }

      id = R.id.graph_selector;
      RecyclerView graphSelector = ViewBindings.findChildViewById(rootView, id);
      if (graphSelector == null) {
        break missingId;
      }

      id = R.id.graph_volume_label;
      TextView graphVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphVolumeLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.helper_layout_confirm_delete;
      // Looked up as a plain View because the included layout decides the type of its top view;
      // the view found is handed to that layout's own binding.
      View helperLayoutConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutConfirmDelete == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws propagates out directly instead of going through the missing-id
      // message below.
      HelperLayoutConfirmDeleteBinding binding_helperLayoutConfirmDelete = HelperLayoutConfirmDeleteBinding.bind(helperLayoutConfirmDelete);

      id = R.id.horizontal_half_guideline;
      Guideline horizontalHalfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalHalfGuideline == null) {
        break missingId;
      }

      id = R.id.liters;
      TextView liters = ViewBindings.findChildViewById(rootView, id);
      if (liters == null) {
        break missingId;
      }

      id = R.id.measurement_result_content;
      ConstraintLayout measurementResultContent = ViewBindings.findChildViewById(rootView, id);
      if (measurementResultContent == null) {
        break missingId;
      }

      id = R.id.measurement_result_delete_button;
      LoadingButton measurementResultDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (measurementResultDeleteButton == null) {
        break missingId;
      }

      id = R.id.measurement_result_graph;
      NuvoChart measurementResultGraph = ViewBindings.findChildViewById(rootView, id);
      if (measurementResultGraph == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notesCardDetails;
      CardView notesCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (notesCardDetails == null) {
        break missingId;
      }

      id = R.id.notesEditTextDetails;
      EditText notesEditTextDetails = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTextDetails == null) {
        break missingId;
      }

      id = R.id.result_duration_card;
      CardView resultDurationCard = ViewBindings.findChildViewById(rootView, id);
      if (resultDurationCard == null) {
        break missingId;
      }

      id = R.id.result_duration_card_title;
      TextView resultDurationCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultDurationCardTitle == null) {
        break missingId;
      }

      id = R.id.result_duration_card_value;
      TextView resultDurationCardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultDurationCardValue == null) {
        break missingId;
      }

      id = R.id.result_error_feedback_card;
      CardView resultErrorFeedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (resultErrorFeedbackCard == null) {
        break missingId;
      }

      id = R.id.result_error_feedback_card_title;
      TextView resultErrorFeedbackCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultErrorFeedbackCardTitle == null) {
        break missingId;
      }

      id = R.id.result_error_feedback_value;
      TextView resultErrorFeedbackValue = ViewBindings.findChildViewById(rootView, id);
      if (resultErrorFeedbackValue == null) {
        break missingId;
      }

      id = R.id.result_fev1_card;
      CardView resultFev1Card = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1Card == null) {
        break missingId;
      }

      id = R.id.result_fev1_card_background;
      ProgressBar resultFev1CardBackground = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1CardBackground == null) {
        break missingId;
      }

      id = R.id.result_fev1_card_predicted;
      TextView resultFev1CardPredicted = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1CardPredicted == null) {
        break missingId;
      }

      id = R.id.result_fev1_card_progress;
      ColoredProgressBar resultFev1CardProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1CardProgress == null) {
        break missingId;
      }

      id = R.id.result_fev1_card_title;
      TextView resultFev1CardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1CardTitle == null) {
        break missingId;
      }

      id = R.id.result_fev1_card_value;
      TextView resultFev1CardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultFev1CardValue == null) {
        break missingId;
      }

      id = R.id.result_fvc_card;
      CardView resultFvcCard = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCard == null) {
        break missingId;
      }

      id = R.id.result_fvc_card_background;
      ProgressBar resultFvcCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCardBackground == null) {
        break missingId;
      }

      id = R.id.result_fvc_card_predicted;
      TextView resultFvcCardPredicted = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCardPredicted == null) {
        break missingId;
      }

      id = R.id.result_fvc_card_progress;
      ColoredProgressBar resultFvcCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCardProgress == null) {
        break missingId;
      }

      id = R.id.result_fvc_card_title;
      TextView resultFvcCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCardTitle == null) {
        break missingId;
      }

      id = R.id.result_fvc_card_value;
      TextView resultFvcCardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultFvcCardValue == null) {
        break missingId;
      }

      id = R.id.result_grading_card_title;
      TextView resultGradingCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultGradingCardTitle == null) {
        break missingId;
      }

      id = R.id.result_grading_card_value;
      TextView resultGradingCardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultGradingCardValue == null) {
        break missingId;
      }

      id = R.id.result_pef_card;
      CardView resultPefCard = ViewBindings.findChildViewById(rootView, id);
      if (resultPefCard == null) {
        break missingId;
      }

      id = R.id.result_pef_card_title;
      TextView resultPefCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultPefCardTitle == null) {
        break missingId;
      }

      id = R.id.result_pef_card_value;
      TextView resultPefCardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultPefCardValue == null) {
        break missingId;
      }

      id = R.id.result_ratio_card;
      CardView resultRatioCard = ViewBindings.findChildViewById(rootView, id);
      if (resultRatioCard == null) {
        break missingId;
      }

      id = R.id.result_ratio_card_title;
      TextView resultRatioCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultRatioCardTitle == null) {
        break missingId;
      }

      id = R.id.result_ratio_card_value;
      TextView resultRatioCardValue = ViewBindings.findChildViewById(rootView, id);
      if (resultRatioCardValue == null) {
        break missingId;
      }

      id = R.id.result_session_grading_card;
      CardView resultSessionGradingCard = ViewBindings.findChildViewById(rootView, id);
      if (resultSessionGradingCard == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.session_date;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as
      // fragmentMeasurementResultsDetails, and both are the same object. Arguments must stay in
      // constructor parameter order. Many share a type such as TextView or CardView, so a swap
      // would still compile but bind the wrong views.
      return new FragmentMeasurementResultsDetailsBinding((ConstraintLayout) rootView, bestButton,
          bestButtonLayout, chartContainer, constraintLayoutGraph, editIcon, fev1Predicted,
          fevcPredicted, fragmentMeasurementResultsDetails, graphFlowLabel, graphSelector,
          graphVolumeLabel, header, binding_helperLayoutConfirmDelete, horizontalHalfGuideline,
          liters, measurementResultContent, measurementResultDeleteButton, measurementResultGraph,
          nestedScrollView, notesCardDetails, notesEditTextDetails, resultDurationCard,
          resultDurationCardTitle, resultDurationCardValue, resultErrorFeedbackCard,
          resultErrorFeedbackCardTitle, resultErrorFeedbackValue, resultFev1Card,
          resultFev1CardBackground, resultFev1CardPredicted, resultFev1CardProgress,
          resultFev1CardTitle, resultFev1CardValue, resultFvcCard, resultFvcCardBackground,
          resultFvcCardPredicted, resultFvcCardProgress, resultFvcCardTitle, resultFvcCardValue,
          resultGradingCardTitle, resultGradingCardValue, resultPefCard, resultPefCardTitle,
          resultPefCardValue, resultRatioCard, resultRatioCardTitle, resultRatioCardValue,
          resultSessionGradingCard, sessionDate);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable, for example a name ending in
    // id/chart_container.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view. Neither inflate overload
    // catches it, so it propagates to whoever created the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
