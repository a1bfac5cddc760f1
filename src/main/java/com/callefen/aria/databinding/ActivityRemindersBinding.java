/*
 * Holds typed references to the activity_reminders layout's ConstraintLayout root and three
 * children: a FrameLayout content area, a Toolbar and a title TextView. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves the three ids in order and either
 * constructs the binding or throws a NullPointerException naming the first id it did not find.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class ActivityRemindersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout remindersContent;

  @NonNull
  public final Toolbar toolbarReminders;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityRemindersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout remindersContent, @NonNull Toolbar toolbarReminders,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.remindersContent = remindersContent;
    this.toolbarReminders = toolbarReminders;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so the inflater returns the layout's root rather than
    // parent; attaching is then done by hand, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.activity_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run reminders_content, toolbar_reminders, toolbar_title. For example, if only
    // toolbar_title is absent, the first two succeed, id ends as R.id.toolbar_title and that name
    // goes into the exception.
    missingId: {
      id = R.id.reminders_content;
      FrameLayout remindersContent = ViewBindings.findChildViewById(rootView, id);
      if (remindersContent == null) {
        break missingId;
      }

      id = R.id.toolbar_reminders;
      Toolbar toolbarReminders = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReminders == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one.
      return new ActivityRemindersBinding((ConstraintLayout) rootView, remindersContent,
          toolbarReminders, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
