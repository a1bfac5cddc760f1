/*
 * Binds fragment_background_location_permission_dialog, a ConstraintLayout dialog with an icon, a
 * title, a body text, a close control and an enable button. inflate creates the root and passes it
 * to bind. bind looks up the five children in a fixed order and builds the binding only when all
 * are present, otherwise it throws with the first missing ID. The private constructor keeps bind
 * as the single path to an instance, so every public field is non-null once one exists.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

public final class FragmentBackgroundLocationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLocationPermissionIcon;

  @NonNull
  public final TextView backgroundLocationPermissionText;

  @NonNull
  public final TextView backgroundLocationPermissionTitle;

  /**
   * The close control is an ImageView rather than a Button, so click handling must be attached to
   * the image view itself.
   */
  @NonNull
  public final ImageView closeBackgroundLocationPermissionButton;

  /**
   * The enable control is a real Button, unlike the close control, which is an image.
   */
  @NonNull
  public final Button enableBackgroundLocationPermissionButton;

  private FragmentBackgroundLocationPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLocationPermissionIcon,
      @NonNull TextView backgroundLocationPermissionText,
      @NonNull TextView backgroundLocationPermissionTitle,
      @NonNull ImageView closeBackgroundLocationPermissionButton,
      @NonNull Button enableBackgroundLocationPermissionButton) {
    this.rootView = rootView;
    this.backgroundLocationPermissionIcon = backgroundLocationPermissionIcon;
    this.backgroundLocationPermissionText = backgroundLocationPermissionText;
    this.backgroundLocationPermissionTitle = backgroundLocationPermissionTitle;
    this.closeBackgroundLocationPermissionButton = closeBackgroundLocationPermissionButton;
    this.enableBackgroundLocationPermissionButton = enableBackgroundLocationPermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below through addView when
    // requested, so attachToParent set to true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_background_location_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundLocationPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it holding the missing ID. The order
    // here is icon, text, title, close, enable, and only the first absent one is reported.
    missingId: {
      id = R.id.background_location_permission_icon;
      ImageView backgroundLocationPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLocationPermissionIcon == null) {
        break missingId;
      }

      id = R.id.background_location_permission_text;
      TextView backgroundLocationPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLocationPermissionText == null) {
        break missingId;
      }

      id = R.id.background_location_permission_title;
      TextView backgroundLocationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLocationPermissionTitle == null) {
        break missingId;
      }

      id = R.id.close_background_location_permission_button;
      // A view with this ID that is not an ImageView makes the assignment throw ClassCastException
      // instead of taking the missing-ID path.
      ImageView closeBackgroundLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBackgroundLocationPermissionButton == null) {
        break missingId;
      }

      id = R.id.enable_background_location_permission_button;
      Button enableBackgroundLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (enableBackgroundLocationPermissionButton == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast requires a ConstraintLayout, otherwise
      // ClassCastException.
      return new FragmentBackgroundLocationPermissionDialogBinding((ConstraintLayout) rootView,
          backgroundLocationPermissionIcon, backgroundLocationPermissionText,
          backgroundLocationPermissionTitle, closeBackgroundLocationPermissionButton,
          enableBackgroundLocationPermissionButton);
    }
    // Runs only after a break. It converts the leftover ID into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
