/*
 * Binds the location permission dialog layout, whose ConstraintLayout root holds a close image, an
 * enable button, an icon, a body text and a title. The two inflate overloads create the view tree
 * from the layout resource and finish in bind. bind resolves the five required children one by one
 * and either builds the binding from them or throws, naming the first id that had no matching
 * view. The constructor is private and every field final, so a binding can only come from bind and
 * always refers to the same views.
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

public final class FragmentLocationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeLocationPermissionButton;

  @NonNull
  public final Button enableLocationPermissionButton;

  @NonNull
  public final ImageView locationPermissionIcon;

  @NonNull
  public final TextView locationPermissionText;

  @NonNull
  public final TextView locationPermissionTitle;

  /**
   * Takes views already checked by bind; no argument is null when this runs.
   */
  private FragmentLocationPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeLocationPermissionButton,
      @NonNull Button enableLocationPermissionButton, @NonNull ImageView locationPermissionIcon,
      @NonNull TextView locationPermissionText, @NonNull TextView locationPermissionTitle) {
    this.rootView = rootView;
    this.closeLocationPermissionButton = closeLocationPermissionButton;
    this.enableLocationPermissionButton = enableLocationPermissionButton;
    this.locationPermissionIcon = locationPermissionIcon;
    this.locationPermissionText = locationPermissionText;
    this.locationPermissionTitle = locationPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout parameters without
    // adding it; the explicit addView below does the adding only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes to the error path; id keeps the
    // value written just before the lookup that failed.
    missingId: {
      id = R.id.close_location_permission_button;
      ImageView closeLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (closeLocationPermissionButton == null) {
        break missingId;
      }

      id = R.id.enable_location_permission_button;
      Button enableLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationPermissionButton == null) {
        break missingId;
      }

      id = R.id.location_permission_icon;
      ImageView locationPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionIcon == null) {
        break missingId;
      }

      id = R.id.location_permission_text;
      TextView locationPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionText == null) {
        break missingId;
      }

      id = R.id.location_permission_title;
      TextView locationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups returned a view; the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentLocationPermissionDialogBinding((ConstraintLayout) rootView,
          closeLocationPermissionButton, enableLocationPermissionButton, locationPermissionIcon,
          locationPermissionText, locationPermissionTitle);
    }
    // If close_location_permission_button is missing, id is still its value from the first step,
    // no other lookup runs, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
