package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#list_item_my_medications}.
 */
public final class ListItemMyMedicationsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView activeIngredient;

  @NonNull
  public final ImageView drugIcon;

  @NonNull
  public final ImageView medicationDelete;

  @NonNull
  public final TextView myMedicationsItemTitle;

  /**
   * Only bind calls this, after all four children have been found, so no field is null.
   */
  private ListItemMyMedicationsBinding(@NonNull CardView rootView,
      @NonNull TextView activeIngredient, @NonNull ImageView drugIcon,
      @NonNull ImageView medicationDelete, @NonNull TextView myMedicationsItemTitle) {
    this.rootView = rootView;
    this.activeIngredient = activeIngredient;
    this.drugIcon = drugIcon;
    this.medicationDelete = medicationDelete;
    this.myMedicationsItemTitle = myMedicationsItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_my_medications}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemMyMedicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#list_item_my_medications}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemMyMedicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach. Otherwise inflate would
    // return parent, and bind would search parent instead of the card.
    View rootView = inflater.inflate(R.layout.list_item_my_medications, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#list_item_my_medications}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static ListItemMyMedicationsBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in this order. id always holds the one being searched, so when a
    // break leaves the block, the message names the first missing view. The views after it are not
    // checked.
    missingId: {
      id = R.id.active_ingredient;
      TextView activeIngredient = ViewBindings.findChildViewById(rootView, id);
      if (activeIngredient == null) {
        break missingId;
      }

      id = R.id.drug_icon;
      ImageView drugIcon = ViewBindings.findChildViewById(rootView, id);
      if (drugIcon == null) {
        break missingId;
      }

      id = R.id.medication_delete;
      ImageView medicationDelete = ViewBindings.findChildViewById(rootView, id);
      if (medicationDelete == null) {
        break missingId;
      }

      id = R.id.my_medications_item_title;
      TextView myMedicationsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (myMedicationsItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView, even when all four children
      // exist.
      return new ListItemMyMedicationsBinding((CardView) rootView, activeIngredient, drugIcon,
          medicationDelete, myMedicationsItemTitle);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
