/*
 * Collects the four views of the fragment_edit_profile_medications layout (a CardView, an
 * ImageView, a RecyclerView and a title TextView) into one binding with final fields. inflate
 * builds the tree from that layout and passes its root to bind. bind requires all four ids to be
 * present before calling the private constructor, and otherwise throws with the first id it did
 * not find.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class FragmentEditProfileMedicationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addControllerCard;

  @NonNull
  public final ImageView drugIcon1;

  /**
   * Only the RecyclerView reference is held here; this class sets no adapter or layout manager, so
   * the caller must supply both before any rows can show.
   */
  @NonNull
  public final RecyclerView editMedicationsRecyclerview;

  @NonNull
  public final TextView textViewEditProfileMedicationsTitle;

  private FragmentEditProfileMedicationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addControllerCard, @NonNull ImageView drugIcon1,
      @NonNull RecyclerView editMedicationsRecyclerview,
      @NonNull TextView textViewEditProfileMedicationsTitle) {
    this.rootView = rootView;
    this.addControllerCard = addControllerCard;
    this.drugIcon1 = drugIcon1;
    this.editMedicationsRecyclerview = editMedicationsRecyclerview;
    this.textViewEditProfileMedicationsTitle = textViewEditProfileMedicationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileMedicationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileMedicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent, if given, only sets layout parameters, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_edit_profile_medications, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileMedicationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in the order addControllerCard, drug_icon_1,
    // edit_medications_recyclerview, textViewEditProfileMedicationsTitle, and the search stops at
    // the first one absent. The ids mix naming styles, so the message uses the layout's spelling:
    // a missing icon is reported as drug_icon_1, not drugIcon1.
    missingId: {
      id = R.id.addControllerCard;
      CardView addControllerCard = ViewBindings.findChildViewById(rootView, id);
      if (addControllerCard == null) {
        break missingId;
      }

      id = R.id.drug_icon_1;
      ImageView drugIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (drugIcon1 == null) {
        break missingId;
      }

      id = R.id.edit_medications_recyclerview;
      RecyclerView editMedicationsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (editMedicationsRecyclerview == null) {
        break missingId;
      }

      id = R.id.textViewEditProfileMedicationsTitle;
      TextView textViewEditProfileMedicationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditProfileMedicationsTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, even when all four children were found.
      return new FragmentEditProfileMedicationsBinding((ConstraintLayout) rootView,
          addControllerCard, drugIcon1, editMedicationsRecyclerview,
          textViewEditProfileMedicationsTitle);
    }
    // getResourceName gives the id's resource name for the message, so the failing view can be
    // traced back to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
