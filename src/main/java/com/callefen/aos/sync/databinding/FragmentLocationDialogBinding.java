/*
 * Binds the location dialog layout: a close image, an enable button, an icon, a body text and a
 * title text, all under a ConstraintLayout root. The inflate overloads produce the view tree and
 * then call bind. bind fetches each child by id in a fixed order and, on the first one not found,
 * throws with that id's resource name. Every field is final, so one binding stays tied to the
 * single tree it was built from.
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

public final class FragmentLocationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeLocationButton;

  @NonNull
  public final Button enableLocationButton;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView locationTitle;

  /**
   * Reachable only through bind, which passes no nulls.
   */
  private FragmentLocationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeLocationButton, @NonNull Button enableLocationButton,
      @NonNull ImageView locationIcon, @NonNull TextView locationText,
      @NonNull TextView locationTitle) {
    this.rootView = rootView;
    this.closeLocationButton = closeLocationButton;
    this.enableLocationButton = enableLocationButton;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.locationTitle = locationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding to it happens in the next step, and
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close button, enable button, icon, text, title; id is updated before each, so on
    // break it names the one that failed.
    missingId: {
      id = R.id.close_location_button;
      ImageView closeLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (closeLocationButton == null) {
        break missingId;
      }

      id = R.id.enable_location_button;
      Button enableLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationButton == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // All five views are non-null at this point; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentLocationDialogBinding((ConstraintLayout) rootView, closeLocationButton,
          enableLocationButton, locationIcon, locationText, locationTitle);
    }
    // For example, if location_text is absent while the three earlier views exist, id stays
    // R.id.location_text, the title is never looked up, and the message names location_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
