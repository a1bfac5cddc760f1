/*
 * Binds fragment_bluetooth_permission_dialog, a ConstraintLayout dialog holding a permission icon,
 * a title, an explanatory text, an image close control and an enable Button. inflate produces the
 * root view and passes it to bind. bind checks the five children in a fixed order, returning a
 * binding whose fields are all set or throwing with the first missing ID. Because the constructor
 * is private, bind's checks cover every instance.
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

public final class FragmentBluetoothPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothPermissionIcon;

  @NonNull
  public final TextView bluetoothPermissionText;

  @NonNull
  public final TextView bluetoothPermissionTitle;

  /**
   * Typed ImageView, so the close control is an image. Only the enable control is a Button.
   */
  @NonNull
  public final ImageView closeBluetoothPermissionButton;

  @NonNull
  public final Button enableBluetoothPermissionButton;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check.
   */
  private FragmentBluetoothPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothPermissionIcon, @NonNull TextView bluetoothPermissionText,
      @NonNull TextView bluetoothPermissionTitle,
      @NonNull ImageView closeBluetoothPermissionButton,
      @NonNull Button enableBluetoothPermissionButton) {
    this.rootView = rootView;
    this.bluetoothPermissionIcon = bluetoothPermissionIcon;
    this.bluetoothPermissionText = bluetoothPermissionText;
    this.bluetoothPermissionTitle = bluetoothPermissionTitle;
    this.closeBluetoothPermissionButton = closeBluetoothPermissionButton;
    this.enableBluetoothPermissionButton = enableBluetoothPermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached. The caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. attachToParent then decides whether addView attaches
    // the root, and this requires a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_bluetooth_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned ahead of each lookup, so after a break it names the first absent view. For
    // example, a missing bluetooth_permission_text stops the checks before title, close and enable
    // are looked up.
    missingId: {
      id = R.id.bluetooth_permission_icon;
      ImageView bluetoothPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_text;
      TextView bluetoothPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionText == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_title;
      TextView bluetoothPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionTitle == null) {
        break missingId;
      }

      id = R.id.close_bluetooth_permission_button;
      ImageView closeBluetoothPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBluetoothPermissionButton == null) {
        break missingId;
      }

      id = R.id.enable_bluetooth_permission_button;
      // A view with this ID that is not a Button throws ClassCastException here rather than taking
      // the missing-ID path.
      Button enableBluetoothPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (enableBluetoothPermissionButton == null) {
        break missingId;
      }

      // Every child was found. The root cast requires a ConstraintLayout, otherwise
      // ClassCastException.
      return new FragmentBluetoothPermissionDialogBinding((ConstraintLayout) rootView,
          bluetoothPermissionIcon, bluetoothPermissionText, bluetoothPermissionTitle,
          closeBluetoothPermissionButton, enableBluetoothPermissionButton);
    }
    // Reached only through a break. It converts the numeric ID into its resource name so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
