/*
 * Holds typed references to the views of the device details screen, so callers use fields instead
 * of repeated id lookups. The inflate overloads build the view tree from
 * R.layout.fragment_device_details. Both of them, and any caller holding a tree inflated
 * elsewhere, end in bind. bind resolves eighteen child ids in a fixed order and throws as soon as
 * one is absent. The root must itself be a ConstraintLayout, and getRoot hands that same view back
 * for display.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.callefen.aos.sync.R;

/**
 * Every field is final and set once from the views bind found, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class FragmentDeviceDetailsBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is private and reachable only through getRoot, which narrows
   * the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button aosInstruction;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView deviceDetailsBatteryIcon;

  @NonNull
  public final TextView deviceDetailsBatteryValue;

  /**
   * A ConstraintLayout helper that draws nothing. It is still required by bind, so removing it
   * from the layout breaks binding.
   */
  @NonNull
  public final Barrier deviceDetailsBottomBarrier;

  /**
   * Only the container is referenced here; whatever fragment is later placed in it is not part of
   * this binding.
   */
  @NonNull
  public final FragmentContainerView deviceDetailsBottomFragment;

  @NonNull
  public final ImageView deviceDetailsConnectionStatusIcon;

  @NonNull
  public final TextView deviceDetailsConnectionStatusValue;

  @NonNull
  public final View deviceDetailsDivider;

  @NonNull
  public final TextView deviceDetailsFirmwareVersion;

  @NonNull
  public final TextView deviceDetailsLastSyncTime;

  @NonNull
  public final TextView deviceDetailsMacAddress;

  @NonNull
  public final Button deviceDetailsRemove;

  @NonNull
  public final View deviceSettingsTopBar;

  @NonNull
  public final LottieAnimationView inhalerDeviceAnimation;

  @NonNull
  public final LottieAnimationView spirometerDeviceAnimation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private FragmentDeviceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button aosInstruction, @NonNull AppBarLayout appBar,
      @NonNull ImageView deviceDetailsBatteryIcon, @NonNull TextView deviceDetailsBatteryValue,
      @NonNull Barrier deviceDetailsBottomBarrier,
      @NonNull FragmentContainerView deviceDetailsBottomFragment,
      @NonNull ImageView deviceDetailsConnectionStatusIcon,
      @NonNull TextView deviceDetailsConnectionStatusValue, @NonNull View deviceDetailsDivider,
      @NonNull TextView deviceDetailsFirmwareVersion, @NonNull TextView deviceDetailsLastSyncTime,
      @NonNull TextView deviceDetailsMacAddress, @NonNull Button deviceDetailsRemove,
      @NonNull View deviceSettingsTopBar, @NonNull LottieAnimationView inhalerDeviceAnimation,
      @NonNull LottieAnimationView spirometerDeviceAnimation, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.aosInstruction = aosInstruction;
    this.appBar = appBar;
    this.deviceDetailsBatteryIcon = deviceDetailsBatteryIcon;
    this.deviceDetailsBatteryValue = deviceDetailsBatteryValue;
    this.deviceDetailsBottomBarrier = deviceDetailsBottomBarrier;
    this.deviceDetailsBottomFragment = deviceDetailsBottomFragment;
    this.deviceDetailsConnectionStatusIcon = deviceDetailsConnectionStatusIcon;
    this.deviceDetailsConnectionStatusValue = deviceDetailsConnectionStatusValue;
    this.deviceDetailsDivider = deviceDetailsDivider;
    this.deviceDetailsFirmwareVersion = deviceDetailsFirmwareVersion;
    this.deviceDetailsLastSyncTime = deviceDetailsLastSyncTime;
    this.deviceDetailsMacAddress = deviceDetailsMacAddress;
    this.deviceDetailsRemove = deviceDetailsRemove;
    this.deviceSettingsTopBar = deviceSettingsTopBar;
    this.inhalerDeviceAnimation = inhalerDeviceAnimation;
    this.spirometerDeviceAnimation = spirometerDeviceAnimation;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root gets no layout params from a container until someone
   * adds it to one.
   */
  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants attaching. That way the
    // inflater returns the layout root rather than the parent, and bind receives the right view.
    // The parent, when given, still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    // Attaching is done by hand afterwards. With attachToParent true, a null parent makes this
    // call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one made by inflate. Lookups run in
   * field order and stop at the first absent id. For example, with both app_bar and toolbar
   * absent, only app_bar is reported.
   */
  @NonNull
  public static FragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aos_instruction;
      // findChildViewById returns null for an absent id rather than throwing. A view of another
      // class under the id instead fails this assignment with ClassCastException.
      Button aosInstruction = ViewBindings.findChildViewById(rootView, id);
      if (aosInstruction == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.device_details_battery_icon;
      ImageView deviceDetailsBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsBatteryIcon == null) {
        break missingId;
      }

      id = R.id.device_details_battery_value;
      TextView deviceDetailsBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsBatteryValue == null) {
        break missingId;
      }

      id = R.id.device_details_bottom_barrier;
      Barrier deviceDetailsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.device_details_bottom_fragment;
      // A lookup failing here means the six earlier ids were found. id now holds
      // device_details_bottom_fragment for the error message.
      FragmentContainerView deviceDetailsBottomFragment = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsBottomFragment == null) {
        break missingId;
      }

      id = R.id.device_details_connection_status_icon;
      ImageView deviceDetailsConnectionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsConnectionStatusIcon == null) {
        break missingId;
      }

      id = R.id.device_details_connection_status_value;
      TextView deviceDetailsConnectionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsConnectionStatusValue == null) {
        break missingId;
      }

      id = R.id.device_details_divider;
      View deviceDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsDivider == null) {
        break missingId;
      }

      id = R.id.device_details_firmware_version;
      TextView deviceDetailsFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.device_details_last_sync_time;
      TextView deviceDetailsLastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsLastSyncTime == null) {
        break missingId;
      }

      id = R.id.device_details_mac_address;
      TextView deviceDetailsMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsMacAddress == null) {
        break missingId;
      }

      id = R.id.device_details_remove;
      Button deviceDetailsRemove = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsRemove == null) {
        break missingId;
      }

      id = R.id.device_settings_top_bar;
      View deviceSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.inhaler_device_animation;
      // Both animation views are required; bind fails if either one is absent from the tree.
      LottieAnimationView inhalerDeviceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (inhalerDeviceAnimation == null) {
        break missingId;
      }

      id = R.id.spirometer_device_animation;
      LottieAnimationView spirometerDeviceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (spirometerDeviceAnimation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast needs rootView itself to be a
      // ConstraintLayout, or ClassCastException is thrown here instead of the missing-view error.
      return new FragmentDeviceDetailsBinding((ConstraintLayout) rootView, aosInstruction, appBar,
          deviceDetailsBatteryIcon, deviceDetailsBatteryValue, deviceDetailsBottomBarrier,
          deviceDetailsBottomFragment, deviceDetailsConnectionStatusIcon,
          deviceDetailsConnectionStatusValue, deviceDetailsDivider, deviceDetailsFirmwareVersion,
          deviceDetailsLastSyncTime, deviceDetailsMacAddress, deviceDetailsRemove,
          deviceSettingsTopBar, inhalerDeviceAnimation, spirometerDeviceAnimation, toolbar,
          toolbarTitle);
    }
    // id still holds the value assigned just before the failed lookup. The message therefore names
    // that view by its full resource name, such as one ending in id/device_details_remove when the
    // remove button was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends here; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
