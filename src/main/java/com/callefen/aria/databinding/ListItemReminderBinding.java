package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_reminder}.
 */
public final class ListItemReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adherenceListChevron;

  @NonNull
  public final ConstraintLayout adherenceListItem;

  @NonNull
  public final SwitchCompat adherenceSwitch;

  @NonNull
  public final TextView medicationTitle;

  @NonNull
  public final ImageView reminderType;

  @NonNull
  public final View shadow;

  /**
   * Only bind calls this. adherenceListItem and rootView are the same object.
   */
  private ListItemReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adherenceListChevron, @NonNull ConstraintLayout adherenceListItem,
      @NonNull SwitchCompat adherenceSwitch, @NonNull TextView medicationTitle,
      @NonNull ImageView reminderType, @NonNull View shadow) {
    this.rootView = rootView;
    this.adherenceListChevron = adherenceListChevron;
    this.adherenceListItem = adherenceListItem;
    this.adherenceSwitch = adherenceSwitch;
    this.medicationTitle = medicationTitle;
    this.reminderType = reminderType;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reminder}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_reminder}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's root. Attaching happens below only
    // on request.
    View rootView = inflater.inflate(R.layout.list_item_reminder, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_reminder}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view for the
    // message. Lookups stop at the first miss.
    missingId: {
      id = R.id.adherenceListChevron;
      ImageView adherenceListChevron = ViewBindings.findChildViewById(rootView, id);
      if (adherenceListChevron == null) {
        break missingId;
      }

      // adherenceListItem is taken from the root itself, with no lookup. findChildViewById
      // searches only below the root and would not find it, so this field is the same object as
      // rootView.
      ConstraintLayout adherenceListItem = (ConstraintLayout) rootView;

      id = R.id.adherence_switch;
      SwitchCompat adherenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adherenceSwitch == null) {
        break missingId;
      }

      id = R.id.medication_title;
      TextView medicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicationTitle == null) {
        break missingId;
      }

      id = R.id.reminder_type;
      ImageView reminderType = ViewBindings.findChildViewById(rootView, id);
      if (reminderType == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Bound as a plain View, so any view type under this id satisfies the check.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListItemReminderBinding((ConstraintLayout) rootView, adherenceListChevron,
          adherenceListItem, adherenceSwitch, medicationTitle, reminderType, shadow);
    }
    // Reports the missing view by its resource name, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
