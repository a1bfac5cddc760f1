/*
 * Binds the helper_layout_empty_reminders layout, whose root is a LinearLayout, to final fields:
 * two TextViews and an ImageView. The root is also exposed as helperLayoutEmptyReminders. inflate
 * creates the views and bind resolves the children by id, constructing an instance only when every
 * one of them is present.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class HelperLayoutEmptyRemindersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getReminders;

  @NonNull
  public final TextView goAhead;

  /**
   * The same object as rootView, assigned by casting the root in bind, so it needs no id of its
   * own.
   */
  @NonNull
  public final LinearLayout helperLayoutEmptyReminders;

  @NonNull
  public final ImageView imReminder;

  private HelperLayoutEmptyRemindersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getReminders, @NonNull TextView goAhead,
      @NonNull LinearLayout helperLayoutEmptyReminders, @NonNull ImageView imReminder) {
    this.rootView = rootView;
    this.getReminders = getReminders;
    this.goAhead = goAhead;
    this.helperLayoutEmptyReminders = helperLayoutEmptyReminders;
    this.imReminder = imReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutEmptyRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutEmptyRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. When attachToParent is true,
    // addView attaches the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.helper_layout_empty_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutEmptyRemindersBinding bind(@NonNull View rootView) {
    int id;
    // Checks get_reminders, go_ahead, then im_reminder, writing each id before its search so a
    // failure reports the first missing one.
    missingId: {
      id = R.id.get_reminders;
      TextView getReminders = ViewBindings.findChildViewById(rootView, id);
      if (getReminders == null) {
        break missingId;
      }

      id = R.id.go_ahead;
      TextView goAhead = ViewBindings.findChildViewById(rootView, id);
      if (goAhead == null) {
        break missingId;
      }

      // The cast sits between lookups but leaves id unchanged. A root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      LinearLayout helperLayoutEmptyReminders = (LinearLayout) rootView;

      id = R.id.im_reminder;
      ImageView imReminder = ViewBindings.findChildViewById(rootView, id);
      if (imReminder == null) {
        break missingId;
      }

      return new HelperLayoutEmptyRemindersBinding((LinearLayout) rootView, getReminders, goAhead,
          helperLayoutEmptyReminders, imReminder);
    }
    // Example: if only im_reminder is absent, id ends as R.id.im_reminder and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
