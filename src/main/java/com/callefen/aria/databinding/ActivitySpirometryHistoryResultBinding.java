/*
 * Holds typed references to the views of the activity_spirometry_history_result layout, so callers
 * can reach each one without doing their own lookups. Control runs from either inflate overload
 * into bind, which looks up every required descendant by id, wraps the three included helper
 * layouts in their own binding objects, and only then calls the private constructor. The
 * constructor is reachable only after every lookup has succeeded, so each public field of a built
 * instance refers to a found view or nested binding. A lookup that finds nothing ends bind with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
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
import androidx.appcompat.widget.Toolbar;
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

public final class ActivitySpirometryHistoryResultBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. It is the same object
   * that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is named after its layout id in camel case. For example, best_button drops
   * the underscore and capitalises the next letter to give bestButton, and bind looks the field up
   * under that id.
   */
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

  /**
   * The name keeps the id fev1_prediFvcTargetTypeActualcted as it is written, with only the
   * underscore removed and the following letter capitalised, so renaming the field without
   * renaming the id in the layout would break the lookup in bind.
   */
  @NonNull
  public final TextView fev1PrediFvcTargetTypeActualcted;

  @NonNull
  public final TextView fevcPredicted;

  @NonNull
  public final TextView graphFlowLabel;

  @NonNull
  public final ConstraintLayout graphLayout;

  @NonNull
  public final RecyclerView graphSelector;

  @NonNull
  public final TextView graphVolumeLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button historyResultDeleteButton;

  /**
   * Typed as the app's own LoadingButton widget, so the view with this id must be that class (or a
   * subclass) for the assignment in bind to succeed.
   */
  @NonNull
  public final LoadingButton historyResultShareButton;

  /**
   * A Guideline still has to exist under its id. bind treats it as required like every other
   * field, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline horizontalHalfGuideline;

  @NonNull
  public final TextView liters;

  @NonNull
  public final ConstraintLayout measurementResultContent;

  /**
   * Typed as the app's NuvoChart class. bind assigns the lookup result straight to this type, so
   * the layout must declare a NuvoChart (or a subclass) at measurement_result_graph.
   */
  @NonNull
  public final NuvoChart measurementResultGraph;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CardView notesCardDetails;

  @NonNull
  public final EditText notesEditTextDetails;

  @NonNull
  public final RecyclerView reasonsList;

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

  /**
   * The FEV1 and FVC cards each pair a plain ProgressBar field with a ColoredProgressBar field.
   * Each field's declared class is what the view under its id must be for bind to succeed.
   */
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
  public final CardView resultReasonsCard;

  @NonNull
  public final TextView resultReasonsCardTitle;

  @NonNull
  public final CardView resultSessionGradingCard;

  @NonNull
  public final TextView sessionDate;

  /**
   * Holds a nested binding for an included layout, not a view. The included views are reached
   * through this object, whose root is the view bind found under
   * spirometry_history_helper_layout_calculation_error.
   */
  @NonNull
  public final HelperLayoutCalculationErrorBinding spirometryHistoryHelperLayoutCalculationError;

  /**
   * Nested binding built by bind from the view found under
   * spirometry_history_helper_layout_confirm_delete.
   */
  @NonNull
  public final HelperLayoutConfirmDeleteBinding spirometryHistoryHelperLayoutConfirmDelete;

  /**
   * Nested binding built by bind from the view found under
   * spirometry_history_helper_layout_progress.
   */
  @NonNull
  public final HelperLayoutProgressBinding spirometryHistoryHelperLayoutProgress;

  @NonNull
  public final Toolbar spirometryToolbar;

  @NonNull
  public final TextView tvReviewer;

  /**
   * Declared as plain View, so any view class placed at vertical_9_10_divider satisfies bind,
   * unlike the fields with narrower types.
   */
  @NonNull
  public final View vertical910Divider;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * reference has been found. That ordering keeps the NonNull promise on every field. Parameters
   * follow the same order as the fields and the lookups in bind.
   */
  private ActivitySpirometryHistoryResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bestButton, @NonNull LinearLayout bestButtonLayout,
      @NonNull ConstraintLayout chartContainer, @NonNull ConstraintLayout constraintLayoutGraph,
      @NonNull ImageView editIcon, @NonNull TextView fev1PrediFvcTargetTypeActualcted,
      @NonNull TextView fevcPredicted, @NonNull TextView graphFlowLabel,
      @NonNull ConstraintLayout graphLayout, @NonNull RecyclerView graphSelector,
      @NonNull TextView graphVolumeLabel, @NonNull LinearLayout header,
      @NonNull Button historyResultDeleteButton, @NonNull LoadingButton historyResultShareButton,
      @NonNull Guideline horizontalHalfGuideline, @NonNull TextView liters,
      @NonNull ConstraintLayout measurementResultContent,
      @NonNull NuvoChart measurementResultGraph, @NonNull NestedScrollView nestedScrollView,
      @NonNull CardView notesCardDetails, @NonNull EditText notesEditTextDetails,
      @NonNull RecyclerView reasonsList, @NonNull CardView resultDurationCard,
      @NonNull TextView resultDurationCardTitle, @NonNull TextView resultDurationCardValue,
      @NonNull CardView resultErrorFeedbackCard, @NonNull TextView resultErrorFeedbackCardTitle,
      @NonNull TextView resultErrorFeedbackValue, @NonNull CardView resultFev1Card,
      @NonNull ProgressBar resultFev1CardBackground, @NonNull TextView resultFev1CardPredicted,
      @NonNull ColoredProgressBar resultFev1CardProgress, @NonNull TextView resultFev1CardTitle,
      @NonNull TextView resultFev1CardValue, @NonNull CardView resultFvcCard,
      @NonNull ProgressBar resultFvcCardBackground, @NonNull TextView resultFvcCardPredicted,
      @NonNull ColoredProgressBar resultFvcCardProgress, @NonNull TextView resultFvcCardTitle,
      @NonNull TextView resultFvcCardValue, @NonNull TextView resultGradingCardTitle,
      @NonNull TextView resultGradingCardValue, @NonNull CardView resultPefCard,
      @NonNull TextView resultPefCardTitle, @NonNull TextView resultPefCardValue,
      @NonNull CardView resultRatioCard, @NonNull TextView resultRatioCardTitle,
      @NonNull TextView resultRatioCardValue, @NonNull CardView resultReasonsCard,
      @NonNull TextView resultReasonsCardTitle, @NonNull CardView resultSessionGradingCard,
      @NonNull TextView sessionDate,
      @NonNull HelperLayoutCalculationErrorBinding spirometryHistoryHelperLayoutCalculationError,
      @NonNull HelperLayoutConfirmDeleteBinding spirometryHistoryHelperLayoutConfirmDelete,
      @NonNull HelperLayoutProgressBinding spirometryHistoryHelperLayoutProgress,
      @NonNull Toolbar spirometryToolbar, @NonNull TextView tvReviewer,
      @NonNull View vertical910Divider) {
    // No checks happen here. The arguments are stored as given, and the guarantee that none is
    // missing comes from bind's early exits.
    this.rootView = rootView;
    this.bestButton = bestButton;
    this.bestButtonLayout = bestButtonLayout;
    this.chartContainer = chartContainer;
    this.constraintLayoutGraph = constraintLayoutGraph;
    this.editIcon = editIcon;
    this.fev1PrediFvcTargetTypeActualcted = fev1PrediFvcTargetTypeActualcted;
    this.fevcPredicted = fevcPredicted;
    this.graphFlowLabel = graphFlowLabel;
    this.graphLayout = graphLayout;
    this.graphSelector = graphSelector;
    this.graphVolumeLabel = graphVolumeLabel;
    this.header = header;
    this.historyResultDeleteButton = historyResultDeleteButton;
    this.historyResultShareButton = historyResultShareButton;
    this.horizontalHalfGuideline = horizontalHalfGuideline;
    this.liters = liters;
    this.measurementResultContent = measurementResultContent;
    this.measurementResultGraph = measurementResultGraph;
    this.nestedScrollView = nestedScrollView;
    this.notesCardDetails = notesCardDetails;
    this.notesEditTextDetails = notesEditTextDetails;
    this.reasonsList = reasonsList;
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
    this.resultReasonsCard = resultReasonsCard;
    this.resultReasonsCardTitle = resultReasonsCardTitle;
    this.resultSessionGradingCard = resultSessionGradingCard;
    this.sessionDate = sessionDate;
    this.spirometryHistoryHelperLayoutCalculationError = spirometryHistoryHelperLayoutCalculationError;
    this.spirometryHistoryHelperLayoutConfirmDelete = spirometryHistoryHelperLayoutConfirmDelete;
    this.spirometryHistoryHelperLayoutProgress = spirometryHistoryHelperLayoutProgress;
    this.spirometryToolbar = spirometryToolbar;
    this.tvReviewer = tvReviewer;
    this.vertical910Divider = vertical910Divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind on every call, so repeated calls give the same instance
    // rather than reinflating.
    return rootView;
  }

  @NonNull
  public static ActivitySpirometryHistoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. With a null parent the inflater has nothing to
    // resolve the root element's layout attributes against, so the root gets no layout parameters
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpirometryHistoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, because the inflater uses it to build layout
    // parameters for the root. Attaching is always false here, because an attaching inflate
    // returns the parent instead of the layout root, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_spirometry_history_result, parent, false);
    // When attachToParent is true, parent must not be null. Otherwise the addView call below has
    // no object to run on and throws a NullPointerException.
    if (attachToParent) {
      // Attaching by hand after inflating keeps root as the layout's own top view, which is what
      // bind expects to receive.
      parent.addView(root);
    }
    // Lookups and the missing-view check happen in bind, so both overloads of inflate fail the
    // same way when the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static ActivitySpirometryHistoryResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception
    int id;
    // The labelled block lets any failed lookup jump past the return to the throw at the end with
    // one break. The id variable still holds the id that was being looked up at that moment.
    missingId: {
      // Lookups run in the same alphabetical-by-field order as the constructor parameters. When
      // several views are missing, the exception names the first one in this sequence.
      id = R.id.best_button;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root's own id is never matched. The generic result is cast at this
      // assignment, so a view of a different class under this id causes a ClassCastException, not
      // a null.
      Button bestButton = ViewBindings.findChildViewById(rootView, id);
      // A null here means the id is absent from the inflated tree. Breaking out leaves id set to
      // best_button for the error message.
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

      id = R.id.fev1_prediFvcTargetTypeActualcted;
      TextView fev1PrediFvcTargetTypeActualcted = ViewBindings.findChildViewById(rootView, id);
      if (fev1PrediFvcTargetTypeActualcted == null) {
        break missingId;
      }

      id = R.id.fevc_predicted;
      TextView fevcPredicted = ViewBindings.findChildViewById(rootView, id);
      if (fevcPredicted == null) {
        break missingId;
      }

      id = R.id.graph_flow_label;
      TextView graphFlowLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphFlowLabel == null) {
        break missingId;
      }

      id = R.id.graph_layout;
      ConstraintLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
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

      id = R.id.history_result_delete_button;
      Button historyResultDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (historyResultDeleteButton == null) {
        break missingId;
      }

      id = R.id.history_result_share_button;
      LoadingButton historyResultShareButton = ViewBindings.findChildViewById(rootView, id);
      if (historyResultShareButton == null) {
        break missingId;
      }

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

      id = R.id.measurement_result_graph;
      NuvoChart measurementResultGraph = ViewBindings.findChildViewById(rootView, id);
      if (measurementResultGraph == null) {
        break missingId;
      }

      // This id is already camel case in the layout, so the field name equals the id unchanged,
      // unlike snake-case ids such as graph_layout that become graphLayout.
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
      // Typed as EditText, so a plain TextView under notesEditTextDetails would fail at this
      // assignment even though it is found.
      EditText notesEditTextDetails = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTextDetails == null) {
        break missingId;
      }

      id = R.id.reasons_list;
      RecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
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
      // Declared as the app's ColoredProgressBar, while the background field a few lookups earlier
      // is a plain ProgressBar. Each assignment checks its own declared class.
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

      id = R.id.result_reasons_card;
      CardView resultReasonsCard = ViewBindings.findChildViewById(rootView, id);
      if (resultReasonsCard == null) {
        break missingId;
      }

      id = R.id.result_reasons_card_title;
      TextView resultReasonsCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultReasonsCardTitle == null) {
        break missingId;
      }

      id = R.id.result_session_grading_card;
      CardView resultSessionGradingCard = ViewBindings.findChildViewById(rootView, id);
      if (resultSessionGradingCard == null) {
        break missingId;
      }

      id = R.id.session_date;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.spirometry_history_helper_layout_calculation_error;
      // Held as a plain View because it is only handed on to the nested binding's bind, which
      // takes a View.
      View spirometryHistoryHelperLayoutCalculationError = ViewBindings.findChildViewById(rootView, id);
      if (spirometryHistoryHelperLayoutCalculationError == null) {
        break missingId;
      }
      // The included layout's root becomes the root of a nested binding, so its inner views are
      // reached through that binding instead of through fields on this class. The nested bind runs
      // immediately after this view is found, before later lookups.
      HelperLayoutCalculationErrorBinding binding_spirometryHistoryHelperLayoutCalculationError = HelperLayoutCalculationErrorBinding.bind(spirometryHistoryHelperLayoutCalculationError);

      id = R.id.spirometry_history_helper_layout_confirm_delete;
      View spirometryHistoryHelperLayoutConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (spirometryHistoryHelperLayoutConfirmDelete == null) {
        break missingId;
      }
      // Same pattern as the calculation-error include: the found view is bound at once, and the
      // resulting object is what the constructor stores.
      HelperLayoutConfirmDeleteBinding binding_spirometryHistoryHelperLayoutConfirmDelete = HelperLayoutConfirmDeleteBinding.bind(spirometryHistoryHelperLayoutConfirmDelete);

      id = R.id.spirometry_history_helper_layout_progress;
      View spirometryHistoryHelperLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (spirometryHistoryHelperLayoutProgress == null) {
        break missingId;
      }
      // Last of the three nested bindings. After this, only plain view lookups remain before the
      // constructor is called.
      HelperLayoutProgressBinding binding_spirometryHistoryHelperLayoutProgress = HelperLayoutProgressBinding.bind(spirometryHistoryHelperLayoutProgress);

      id = R.id.spirometry_toolbar;
      Toolbar spirometryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spirometryToolbar == null) {
        break missingId;
      }

      // Like nestedScrollView, the id tvReviewer is already camel case and maps to a field of the
      // same name.
      id = R.id.tvReviewer;
      TextView tvReviewer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewer == null) {
        break missingId;
      }

      // The id vertical_9_10_divider becomes vertical910Divider: each underscore is dropped, the
      // digits are kept, and the letter after the last underscore is capitalised.
      id = R.id.vertical_9_10_divider;
      View vertical910Divider = ViewBindings.findChildViewById(rootView, id);
      if (vertical910Divider == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The ConstraintLayout cast runs here,
      // after all the lookups, so a root of another class passes every lookup and then fails with
      // a ClassCastException at this line rather than with the missing-view message.
      return new ActivitySpirometryHistoryResultBinding((ConstraintLayout) rootView, bestButton,
          bestButtonLayout, chartContainer, constraintLayoutGraph, editIcon,
          fev1PrediFvcTargetTypeActualcted, fevcPredicted, graphFlowLabel, graphLayout, graphSelector,
          graphVolumeLabel, header, historyResultDeleteButton, historyResultShareButton,
          horizontalHalfGuideline, liters, measurementResultContent, measurementResultGraph,
          nestedScrollView, notesCardDetails, notesEditTextDetails, reasonsList, resultDurationCard,
          resultDurationCardTitle, resultDurationCardValue, resultErrorFeedbackCard,
          resultErrorFeedbackCardTitle, resultErrorFeedbackValue, resultFev1Card,
          resultFev1CardBackground, resultFev1CardPredicted, resultFev1CardProgress,
          resultFev1CardTitle, resultFev1CardValue, resultFvcCard, resultFvcCardBackground,
          resultFvcCardPredicted, resultFvcCardProgress, resultFvcCardTitle, resultFvcCardValue,
          resultGradingCardTitle, resultGradingCardValue, resultPefCard, resultPefCardTitle,
          resultPefCardValue, resultRatioCard, resultRatioCardTitle, resultRatioCardValue,
          resultReasonsCard, resultReasonsCardTitle, resultSessionGradingCard, sessionDate,
          binding_spirometryHistoryHelperLayoutCalculationError,
          binding_spirometryHistoryHelperLayoutConfirmDelete,
          binding_spirometryHistoryHelperLayoutProgress, spirometryToolbar, tvReviewer,
          vertical910Divider);
    }
    // This point is reached only through a break. getResourceName gives the "package:type/entry"
    // form. For example, if edit_icon is absent but the four views before it are present, the
    // message reads "Missing required view with ID: com.callefen.aria:id/edit_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // The block's first statement assigns id before any break can run, so id is definitely
    // assigned here. The label and the local variable share the name missingId without conflict,
    // because Java keeps labels and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
