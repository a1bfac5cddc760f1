/*
 * Binds the aos_list_item_medications layout, whose root ConstraintLayout is exposed twice:
 * privately as rootView and publicly as adherenceListItem. Both fields refer to the same object.
 * inflate hands the inflated root to bind. bind casts the root, then looks up three children in
 * order, and throws as soon as one is missing.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

public final class AosListItemMedicationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adherenceListItem;

  @NonNull
  public final TextView medicationTitle;

  @NonNull
  public final ImageView medicationsChevron;

  @NonNull
  public final View shadowName1;

  /**
   * adherenceListItem and rootView are passed the same object by bind, so changing one changes the
   * other.
   */
  private AosListItemMedicationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adherenceListItem, @NonNull TextView medicationTitle,
      @NonNull ImageView medicationsChevron, @NonNull View shadowName1) {
    this.rootView = rootView;
    this.adherenceListItem = adherenceListItem;
    this.medicationTitle = medicationTitle;
    this.medicationsChevron = medicationsChevron;
    this.shadowName1 = shadowName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AosListItemMedicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AosListItemMedicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the root still gets layout params from the parent.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.aos_list_item_medications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AosListItemMedicationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself stands in for adherenceListItem, so it is cast before any child lookup. A
      // root that is not a ConstraintLayout throws ClassCastException before any ID is checked.
      ConstraintLayout adherenceListItem = (ConstraintLayout) rootView;

      // From here, id tracks the view being looked up, so a break leaves the missing ID in id for
      // the message below.
      id = R.id.medication_title;
      TextView medicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicationTitle == null) {
        break missingId;
      }

      id = R.id.medicationsChevron;
      ImageView medicationsChevron = ViewBindings.findChildViewById(rootView, id);
      if (medicationsChevron == null) {
        break missingId;
      }

      id = R.id.shadowName1;
      // shadowName1 is typed as plain View, so any kind of view with that ID is accepted.
      View shadowName1 = ViewBindings.findChildViewById(rootView, id);
      if (shadowName1 == null) {
        break missingId;
      }

      return new AosListItemMedicationsBinding((ConstraintLayout) rootView, adherenceListItem,
          medicationTitle, medicationsChevron, shadowName1);
    }
    // getResourceName turns the ID that failed into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
