/*
 * Binds the views of the fragment_time_dialog layout to final fields: a close ImageView, a
 * TimePicker, a LoadingButton and a title TextView inside a ConstraintLayout root. Both inflate
 * overloads end in bind, which finds each child by id and only then calls the private constructor,
 * so an instance either holds all four views or is never created.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentTimeDialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TimePicker editTimeHourPicker;

  @NonNull
  public final LoadingButton selectDateButton;

  @NonNull
  public final TextView tvTimeTitle;

  private FragmentTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TimePicker editTimeHourPicker,
      @NonNull LoadingButton selectDateButton, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.editTimeHourPicker = editTimeHourPicker;
    this.selectDateButton = selectDateButton;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters. The attach happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, checked in the order close_dialog, edit_time_hour_picker, select_date_button,
    // tv_time_title.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.edit_time_hour_picker;
      TimePicker editTimeHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (editTimeHourPicker == null) {
        break missingId;
      }

      id = R.id.select_date_button;
      LoadingButton selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      return new FragmentTimeDialogBinding((ConstraintLayout) rootView, closeDialog,
          editTimeHourPicker, selectDateButton, tvTimeTitle);
    }
    // For example, if only tv_time_title is absent, id still holds R.id.tv_time_title and the
    // message ends with a name of the form package:id/tv_time_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
