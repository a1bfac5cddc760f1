/*
 * Gives typed access to the views of the list_item_medications layout, whose root is a
 * ConstraintLayout. inflate loads the layout and passes its root to bind, which finds four child
 * views by id and returns a binding whose fields are all non-null, or throws if any of those views
 * is missing.
 */
package com.callefen.medicine.databinding;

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

import com.callefen.medicine.R;

public final class ListItemMedicationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeIngredient;

  @NonNull
  public final ConstraintLayout adherenceListItem;

  @NonNull
  public final TextView medicationTitle;

  @NonNull
  public final ImageView medicationsChevron;

  @NonNull
  public final View shadowName1;

  /**
   * Private so only bind, after all lookups succeed, can create instances.
   */
  private ListItemMedicationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeIngredient, @NonNull ConstraintLayout adherenceListItem,
      @NonNull TextView medicationTitle, @NonNull ImageView medicationsChevron,
      @NonNull View shadowName1) {
    this.rootView = rootView;
    this.activeIngredient = activeIngredient;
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
  public static ListItemMedicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMedicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the item's own root; parent, if given, supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_medications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMedicationsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a failure can report that view by name.
    int id;
    missingId: {
      id = R.id.active_ingredient;
      TextView activeIngredient = ViewBindings.findChildViewById(rootView, id);
      if (activeIngredient == null) {
        break missingId;
      }

      // adherenceListItem is the root view itself, so it is taken by cast with no lookup and
      // cannot be missing; rootView must therefore be a ConstraintLayout.
      ConstraintLayout adherenceListItem = (ConstraintLayout) rootView;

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
      // Typed as plain View, so any view with this id is accepted.
      View shadowName1 = ViewBindings.findChildViewById(rootView, id);
      if (shadowName1 == null) {
        break missingId;
      }

      return new ListItemMedicationsBinding((ConstraintLayout) rootView, activeIngredient,
          adherenceListItem, medicationTitle, medicationsChevron, shadowName1);
    }
    // Reached only after a break; id then holds the failed lookup, for example
    // R.id.medication_title when active_ingredient was found but the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
