/*
 * Wraps the inflated aos_list_item_device layout so callers reach its six child views through
 * typed final fields instead of repeated lookups. Both inflate methods end in bind, which looks up
 * every child by ID and either builds the object or throws, naming the first ID it could not find.
 * The constructor is private, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

public final class AosListItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizont;

  @NonNull
  public final TextView medication;

  /**
   * Private so that every instance comes from bind, which has already checked each reference for
   * null.
   */
  private AosListItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronImage, @NonNull ImageView deviceIcon, @NonNull TextView deviceName,
      @NonNull Guideline guideline, @NonNull Guideline guidelineHorizont,
      @NonNull TextView medication) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.guideline = guideline;
    this.guidelineHorizont = guidelineHorizont;
    this.medication = medication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AosListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AosListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below, so attachToParent set to true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.aos_list_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AosListItemDeviceBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was missing. The
    // lookups run in field order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_horizont;
      Guideline guidelineHorizont = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizont == null) {
        break missingId;
      }

      id = R.id.medication;
      TextView medication = ViewBindings.findChildViewById(rootView, id);
      if (medication == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. Any other view type throws
      // ClassCastException here, after all six children have been found.
      return new AosListItemDeviceBinding((ConstraintLayout) rootView, chevronImage, deviceIcon,
          deviceName, guideline, guidelineHorizont, medication);
    }
    // This line runs only after a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
