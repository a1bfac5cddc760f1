/*
 * Binds the connect-to-hospital layout to typed fields: a bottom button container, three text
 * views, an image view and two loading buttons. Both inflate overloads inflate the layout,
 * optionally attach it, and hand the root to bind. bind can also be called on a root inflated
 * elsewhere. It resolves each child by id in a fixed order and throws on the first miss, so a
 * returned binding has no missing views.
 */
package com.callefen.aria.databinding;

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

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentCreateAccountHospitalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonLayout;

  @NonNull
  public final TextView connectToHospitalBody;

  @NonNull
  public final TextView connectToHospitalName;

  @NonNull
  public final TextView connectToHospitalTitle;

  @NonNull
  public final ImageView hospitalImage;

  @NonNull
  public final LoadingButton hospitalPrimaryButton;

  @NonNull
  public final LoadingButton hospitalSecondaryButton;

  /**
   * The constructor is private, so the only route to an instance is bind, after all seven lookups
   * have succeeded.
   */
  private FragmentCreateAccountHospitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonLayout, @NonNull TextView connectToHospitalBody,
      @NonNull TextView connectToHospitalName, @NonNull TextView connectToHospitalTitle,
      @NonNull ImageView hospitalImage, @NonNull LoadingButton hospitalPrimaryButton,
      @NonNull LoadingButton hospitalSecondaryButton) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.connectToHospitalBody = connectToHospitalBody;
    this.connectToHospitalName = connectToHospitalName;
    this.connectToHospitalTitle = connectToHospitalTitle;
    this.hospitalImage = hospitalImage;
    this.hospitalPrimaryButton = hospitalPrimaryButton;
    this.hospitalSecondaryButton = hospitalSecondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. attachToRoot stays false so the
    // returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_create_account_hospital, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountHospitalBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // Because id is reassigned before each lookup, a break leaves id at the first view not found.
    // For example, if hospital_image and hospital_primary_button are both absent, only
    // hospital_image is reported.
    missingId: {
      id = R.id.bottom_button_layout;
      ConstraintLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.connect_to_hospital_body;
      TextView connectToHospitalBody = ViewBindings.findChildViewById(rootView, id);
      if (connectToHospitalBody == null) {
        break missingId;
      }

      id = R.id.connect_to_hospital_name;
      TextView connectToHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (connectToHospitalName == null) {
        break missingId;
      }

      id = R.id.connect_to_hospital_title;
      TextView connectToHospitalTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectToHospitalTitle == null) {
        break missingId;
      }

      id = R.id.hospital_image;
      ImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.hospital_primary_button;
      LoadingButton hospitalPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (hospitalPrimaryButton == null) {
        break missingId;
      }

      id = R.id.hospital_secondary_button;
      LoadingButton hospitalSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (hospitalSecondaryButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCreateAccountHospitalBinding((ConstraintLayout) rootView,
          bottomButtonLayout, connectToHospitalBody, connectToHospitalName, connectToHospitalTitle,
          hospitalImage, hospitalPrimaryButton, hospitalSecondaryButton);
    }
    // The numeric id is converted to its resource name so the error message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
