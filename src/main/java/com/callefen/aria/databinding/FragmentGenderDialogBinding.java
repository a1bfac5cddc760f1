/*
 * Wraps the views of the fragment_gender_dialog layout in one object whose final fields hold each
 * required child view, so callers reach them without repeated lookups. Both inflate overloads
 * create the layout and pass it to bind, which finds six children by id and either builds the
 * binding or throws, naming the first one absent. Nothing in the binding changes after
 * construction.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentGenderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final Button genderFemale;

  @NonNull
  public final Button genderMale;

  @NonNull
  public final Guideline horizontalHalfGuideline;

  @NonNull
  public final LoadingButton selectGenderButton;

  @NonNull
  public final TextView tvGenderTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentGenderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull Button genderFemale, @NonNull Button genderMale,
      @NonNull Guideline horizontalHalfGuideline, @NonNull LoadingButton selectGenderButton,
      @NonNull TextView tvGenderTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.horizontalHalfGuideline = horizontalHalfGuideline;
    this.selectGenderButton = selectGenderButton;
    this.tvGenderTitle = tvGenderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; attachment happens at most
    // once, through the addView below. A true attachToParent therefore needs a non-null parent,
    // since parent is dereferenced there.
    View root = inflater.inflate(R.layout.fragment_gender_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break skips the return and reaches the exception with id still set to the view just
    // searched. For example, if gender_female is absent, the message names R.id.gender_female even
    // when later views are also absent.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.gender_female;
      Button genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_male;
      Button genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.horizontal_half_guideline;
      Guideline horizontalHalfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalHalfGuideline == null) {
        break missingId;
      }

      id = R.id.select_gender_button;
      LoadingButton selectGenderButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGenderButton == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentGenderDialogBinding((ConstraintLayout) rootView, closeDialog, genderFemale,
          genderMale, horizontalHalfGuideline, selectGenderButton, tvGenderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
