/*
 * Binds the fragment_activity_title_dialog layout: a ConstraintLayout root holding a TextView, an
 * EditText, an ImageView and a LoadingButton. inflate produces the root view and passes it to
 * bind. bind looks up the four ids in order and returns a binding only when it finds all of them.
 * The public fields are final, so they keep pointing at the views of the tree bind was given.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentActivityTitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityChooserViewContent;

  @NonNull
  public final EditText activityTitle;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LoadingButton selectDateButton;

  private FragmentActivityTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityChooserViewContent, @NonNull EditText activityTitle,
      @NonNull ImageView closeDialog, @NonNull LoadingButton selectDateButton) {
    this.rootView = rootView;
    this.activityChooserViewContent = activityChooserViewContent;
    this.activityTitle = activityTitle;
    this.closeDialog = closeDialog;
    this.selectDateButton = selectDateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root; when attachToParent is true
    // it is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_activity_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityTitleDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The order is activity_chooser_view_content, activity_title, close_dialog,
    // select_date_button; the first null result stops the search. If activity_title is absent, id
    // is R.id.activity_title and close_dialog is never looked up.
    missingId: {
      id = R.id.activity_chooser_view_content;
      TextView activityChooserViewContent = ViewBindings.findChildViewById(rootView, id);
      if (activityChooserViewContent == null) {
        break missingId;
      }

      id = R.id.activity_title;
      // The value is cast to EditText at this assignment, so a view of another type under this id
      // fails with ClassCastException rather than returning null.
      EditText activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.select_date_button;
      LoadingButton selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentActivityTitleDialogBinding((ConstraintLayout) rootView,
          activityChooserViewContent, activityTitle, closeDialog, selectDateButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message can be
    // read without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
