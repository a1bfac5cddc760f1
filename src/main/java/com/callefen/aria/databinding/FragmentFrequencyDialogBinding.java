/*
 * Binds the views of the frequency dialog layout: pickers for a repeat count and rule, pickers for
 * a day and a month, a weekday selector, and the container layouts around them. The inflate
 * overloads create the tree and always end in bind. Bind resolves eighteen children by id in a
 * fixed order and throws, naming the first one that is missing. Only when all eighteen are found
 * does it build an instance through the private constructor. This class sets no range or values on
 * the pickers, so the caller must configure them before use.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.view.reminders.widgets.DaysSelector;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentFrequencyDialogBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the received root to it. It is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline centerGuideline1;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ConstraintLayout dayAndMonthLayout;

  @NonNull
  public final ConstraintLayout daysSelectorLayout;

  /**
   * Handed over as found; the caller sets its range and displayed values.
   */
  @NonNull
  public final NumberPicker repeatCountPicker;

  @NonNull
  public final NumberPicker repeatRulePicker;

  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final ConstraintLayout saveButtonLayout;

  @NonNull
  public final NumberPicker selectDayPicker;

  @NonNull
  public final LoadingButton selectFrequencyButton;

  @NonNull
  public final NumberPicker selectMonthPicker;

  /**
   * Uses the id tv_ethnicity_title, the same id name the ethnicity dialog binding looks up. Each
   * binding searches only within its own root, so the two lookups do not clash.
   */
  @NonNull
  public final TextView tvEthnicityTitle;

  @NonNull
  public final TextView tvRepeatEvery;

  @NonNull
  public final TextView tvSelectDay;

  @NonNull
  public final TextView tvSelectDays;

  @NonNull
  public final TextView tvSelectMonth;

  /**
   * LoadingButton and DaysSelector are project widget types. Bind checks only that a view with the
   * id exists, and the assignment fails with a ClassCastException if the view is of another class.
   */
  @NonNull
  public final DaysSelector weekdaysSelector;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check. It
   * only stores the references.
   */
  private FragmentFrequencyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull Guideline centerGuideline1,
      @NonNull ImageView closeDialog, @NonNull ConstraintLayout dayAndMonthLayout,
      @NonNull ConstraintLayout daysSelectorLayout, @NonNull NumberPicker repeatCountPicker,
      @NonNull NumberPicker repeatRulePicker, @NonNull ConstraintLayout ruleLayout,
      @NonNull ConstraintLayout saveButtonLayout, @NonNull NumberPicker selectDayPicker,
      @NonNull LoadingButton selectFrequencyButton, @NonNull NumberPicker selectMonthPicker,
      @NonNull TextView tvEthnicityTitle, @NonNull TextView tvRepeatEvery,
      @NonNull TextView tvSelectDay, @NonNull TextView tvSelectDays,
      @NonNull TextView tvSelectMonth, @NonNull DaysSelector weekdaysSelector) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.centerGuideline1 = centerGuideline1;
    this.closeDialog = closeDialog;
    this.dayAndMonthLayout = dayAndMonthLayout;
    this.daysSelectorLayout = daysSelectorLayout;
    this.repeatCountPicker = repeatCountPicker;
    this.repeatRulePicker = repeatRulePicker;
    this.ruleLayout = ruleLayout;
    this.saveButtonLayout = saveButtonLayout;
    this.selectDayPicker = selectDayPicker;
    this.selectFrequencyButton = selectFrequencyButton;
    this.selectMonthPicker = selectMonthPicker;
    this.tvEthnicityTitle = tvEthnicityTitle;
    this.tvRepeatEvery = tvRepeatEvery;
    this.tvSelectDay = tvSelectDay;
    this.tvSelectDays = tvSelectDays;
    this.tvSelectMonth = tvSelectMonth;
    this.weekdaysSelector = weekdaysSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, cast to ConstraintLayout, for the caller to place on
    // screen.
    return rootView;
  }

  @NonNull
  public static FragmentFrequencyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrequencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is kept separate so that bind
    // receives the layout root rather than the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_frequency_dialog, parent, false);
    // Attaching with a null parent makes addView throw a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path funnels into bind, so a layout lacking any required id fails the same way
    // whichever entry point is used.
    return bind(root);
  }

  @NonNull
  public static FragmentFrequencyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block covering all eighteen lookups. A null result breaks out with id still holding
    // the failing resource, and only a full pass returns an instance.
    missingId: {
      id = R.id.center_guideline;
      // findChildViewById looks among the children of rootView, not at rootView itself. The lookup
      // order decides which id is reported when several views are missing.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.center_guideline1;
      Guideline centerGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline1 == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.day_and_month_layout;
      ConstraintLayout dayAndMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayAndMonthLayout == null) {
        break missingId;
      }

      id = R.id.days_selector_layout;
      ConstraintLayout daysSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysSelectorLayout == null) {
        break missingId;
      }

      id = R.id.repeat_count_picker;
      NumberPicker repeatCountPicker = ViewBindings.findChildViewById(rootView, id);
      if (repeatCountPicker == null) {
        break missingId;
      }

      id = R.id.repeat_rule_picker;
      NumberPicker repeatRulePicker = ViewBindings.findChildViewById(rootView, id);
      if (repeatRulePicker == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      ConstraintLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.save_button_layout;
      ConstraintLayout saveButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonLayout == null) {
        break missingId;
      }

      id = R.id.select_day_picker;
      NumberPicker selectDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (selectDayPicker == null) {
        break missingId;
      }

      id = R.id.select_frequency_button;
      LoadingButton selectFrequencyButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFrequencyButton == null) {
        break missingId;
      }

      id = R.id.select_month_picker;
      NumberPicker selectMonthPicker = ViewBindings.findChildViewById(rootView, id);
      if (selectMonthPicker == null) {
        break missingId;
      }

      id = R.id.tv_ethnicity_title;
      TextView tvEthnicityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEthnicityTitle == null) {
        break missingId;
      }

      id = R.id.tv_repeat_every;
      TextView tvRepeatEvery = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEvery == null) {
        break missingId;
      }

      id = R.id.tv_select_day;
      TextView tvSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDay == null) {
        break missingId;
      }

      id = R.id.tv_select_days;
      TextView tvSelectDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDays == null) {
        break missingId;
      }

      id = R.id.tv_select_month;
      TextView tvSelectMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMonth == null) {
        break missingId;
      }

      // The last lookup. A layout that lacks only the weekday selector still runs all seventeen
      // earlier lookups before failing here.
      id = R.id.weekdays_selector;
      DaysSelector weekdaysSelector = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysSelector == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws a ClassCastException
      // after all children were found.
      return new FragmentFrequencyDialogBinding((ConstraintLayout) rootView, centerGuideline,
          centerGuideline1, closeDialog, dayAndMonthLayout, daysSelectorLayout, repeatCountPicker,
          repeatRulePicker, ruleLayout, saveButtonLayout, selectDayPicker, selectFrequencyButton,
          selectMonthPicker, tvEthnicityTitle, tvRepeatEvery, tvSelectDay, tvSelectDays,
          tvSelectMonth, weekdaysSelector);
    }
    // Reached only through a break. The recorded id becomes its full resource name, so if only the
    // weekday selector is missing, the message ends in "id/weekdays_selector".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind and every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
