/*
 * Binds the fragment_birthdate_dialog layout: a ConstraintLayout root with a DatePicker, a close
 * ImageView, a LoadingButton and a TextView. Instances come from either inflate overload, which
 * inflate the layout and hand its root to bind, or from bind on an existing view. bind checks the
 * four ids in order and throws a NullPointerException for the first one it cannot find.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentBirthdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker birthdateDatePicker;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LoadingButton selectDateButton;

  @NonNull
  public final TextView tvEthnicityTitle;

  private FragmentBirthdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker birthdateDatePicker, @NonNull ImageView closeDialog,
      @NonNull LoadingButton selectDateButton, @NonNull TextView tvEthnicityTitle) {
    this.rootView = rootView;
    this.birthdateDatePicker = birthdateDatePicker;
    this.closeDialog = closeDialog;
    this.selectDateButton = selectDateButton;
    this.tvEthnicityTitle = tvEthnicityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves layout params without attaching, and the
    // layout's root is what comes back for bind.
    View root = inflater.inflate(R.layout.fragment_birthdate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdateDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups go birthdate_datePicker, close_dialog, select_date_button, tv_ethnicity_title. If
    // the first three exist but tv_ethnicity_title does not, id is R.id.tv_ethnicity_title at the
    // break.
    missingId: {
      id = R.id.birthdate_datePicker;
      // The result is cast to DatePicker on assignment; a view of another type under this id
      // raises ClassCastException here.
      DatePicker birthdateDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (birthdateDatePicker == null) {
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

      id = R.id.tv_ethnicity_title;
      TextView tvEthnicityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEthnicityTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; constructor arguments follow the lookup order.
      return new FragmentBirthdateDialogBinding((ConstraintLayout) rootView, birthdateDatePicker,
          closeDialog, selectDateButton, tvEthnicityTitle);
    }
    // Only a break reaches here; id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
