package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_reminders}.
 */
public final class ListItemRemindersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView deleteReminder;

  @NonNull
  public final View shadowHowTimes;

  @NonNull
  public final TextView timeAt;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final Guideline titleGuideline;

  /**
   * Only bind calls this, after all six children have been found, so none is null.
   */
  private ListItemRemindersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIcon, @NonNull ImageView deleteReminder,
      @NonNull View shadowHowTimes, @NonNull TextView timeAt, @NonNull TextView timeValue,
      @NonNull Guideline titleGuideline) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.deleteReminder = deleteReminder;
    this.shadowHowTimes = shadowHowTimes;
    this.timeAt = timeAt;
    this.timeValue = timeValue;
    this.titleGuideline = titleGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reminders}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reminders}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's root, not parent. This keeps bind
    // searching the right tree.
    View rootView = inflater.inflate(R.layout.list_item_reminders, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_reminders}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemRemindersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. Because id is set before each search,
    // the message names the view that failed, and the views after it go unchecked.
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.delete_reminder;
      ImageView deleteReminder = ViewBindings.findChildViewById(rootView, id);
      if (deleteReminder == null) {
        break missingId;
      }

      id = R.id.shadowHowTimes;
      // Bound as a plain View, so any view type under this id passes.
      View shadowHowTimes = ViewBindings.findChildViewById(rootView, id);
      if (shadowHowTimes == null) {
        break missingId;
      }

      id = R.id.time_at;
      TextView timeAt = ViewBindings.findChildViewById(rootView, id);
      if (timeAt == null) {
        break missingId;
      }

      id = R.id.time_value;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.title_guideline;
      // titleGuideline is required as well. A layout without this guideline makes bind throw even
      // though it is never drawn as content.
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListItemRemindersBinding((ConstraintLayout) rootView, addIcon, deleteReminder,
          shadowHowTimes, timeAt, timeValue, titleGuideline);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
