/*
 * Gives typed access to the views of the activity_medicine_select layout. inflate loads the layout
 * and hands its root to bind, which looks up thirteen child views by id in a fixed order and
 * stores them in final fields. bind either returns a complete binding or throws, so a caller
 * holding an instance can use every field without null checks. getRoot returns the LinearLayout
 * that the whole layout hangs from.
 */
package com.callefen.medicine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.callefen.medicine.R;

public final class ActivityMedicineSelectBinding implements ViewBinding {
  /**
   * Root of the inflated layout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final LinearLayout medicineLayout;

  @NonNull
  public final RecyclerView medicinesRecyclerview;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ConstraintLayout searchError;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final Toolbar selectMedicineToolbar;

  @NonNull
  public final View shadowName1;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView textView;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityMedicineSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView,
      @NonNull ImageView cloud, @NonNull AppBarLayout mainAppbar,
      @NonNull LinearLayout medicineLayout, @NonNull RecyclerView medicinesRecyclerview,
      @NonNull EditText searchEdit, @NonNull ConstraintLayout searchError,
      @NonNull ProgressBar searchProgress, @NonNull ImageView searchView,
      @NonNull Toolbar selectMedicineToolbar, @NonNull View shadowName1,
      @NonNull TextView somethingWrong, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.cloud = cloud;
    this.mainAppbar = mainAppbar;
    this.medicineLayout = medicineLayout;
    this.medicinesRecyclerview = medicinesRecyclerview;
    this.searchEdit = searchEdit;
    this.searchError = searchError;
    this.searchProgress = searchProgress;
    this.searchView = searchView;
    this.selectMedicineToolbar = selectMedicineToolbar;
    this.shadowName1 = shadowName1;
    this.somethingWrong = somethingWrong;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot to a view hierarchy
   * itself.
   */
  @NonNull
  public static ActivityMedicineSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicineSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so bind receives the layout's own root rather than
    // the parent; parent is still passed so the root's layout params are taken from it.
    View root = inflater.inflate(R.layout.activity_medicine_select, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicineSelectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a failed lookup, the error message can
    // name that exact view.
    int id;
    // Each lookup breaks out of this block on null, and falling out of it means a required view is
    // absent. For example, if close_view and cloud are found but main_appbar is not, id is left at
    // R.id.main_appbar and the exception names it.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.cloud;
      ImageView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.medicineLayout;
      LinearLayout medicineLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicineLayout == null) {
        break missingId;
      }

      id = R.id.medicines_recyclerview;
      RecyclerView medicinesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (medicinesRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_error;
      ConstraintLayout searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_view;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.select_medicine_toolbar;
      Toolbar selectMedicineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectMedicineToolbar == null) {
        break missingId;
      }

      id = R.id.shadowName1;
      // Declared as plain View, so any view type with this id satisfies the lookup.
      View shadowName1 = ViewBindings.findChildViewById(rootView, id);
      if (shadowName1 == null) {
        break missingId;
      }

      id = R.id.something_wrong;
      TextView somethingWrong = ViewBindings.findChildViewById(rootView, id);
      if (somethingWrong == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead.
      return new ActivityMedicineSelectBinding((LinearLayout) rootView, closeView, cloud,
          mainAppbar, medicineLayout, medicinesRecyclerview, searchEdit, searchError, searchProgress,
          searchView, selectMedicineToolbar, shadowName1, somethingWrong, textView);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
