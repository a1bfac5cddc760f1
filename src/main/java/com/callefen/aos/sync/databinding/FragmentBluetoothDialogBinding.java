/*
 * Binds fragment_bluetooth_dialog, a ConstraintLayout dialog with an icon, a title, a body text,
 * an image used as a close control and an enable Button. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up all five children by ID and builds the binding, or
 * throws, naming the first one missing. No instance exists without every field set.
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

public final class FragmentBluetoothDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final TextView bluetoothText;

  @NonNull
  public final TextView bluetoothTitle;

  /**
   * An ImageView, not a Button, despite serving as the close control. The enable control below is
   * a Button.
   */
  @NonNull
  public final ImageView closeBluetoothButton;

  @NonNull
  public final Button enableBluetoothButton;

  private FragmentBluetoothDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIcon, @NonNull TextView bluetoothText,
      @NonNull TextView bluetoothTitle, @NonNull ImageView closeBluetoothButton,
      @NonNull Button enableBluetoothButton) {
    this.rootView = rootView;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothText = bluetoothText;
    this.bluetoothTitle = bluetoothTitle;
    this.closeBluetoothButton = closeBluetoothButton;
    this.enableBluetoothButton = enableBluetoothButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView so that the root still gets layout params from parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bluetooth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothDialogBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's ID. When a lookup returns null, the break
    // carries that ID out. With icon and text present but title absent, the message names
    // bluetooth_title.
    missingId: {
      id = R.id.bluetooth_icon;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_text;
      TextView bluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothText == null) {
        break missingId;
      }

      id = R.id.bluetooth_title;
      TextView bluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTitle == null) {
        break missingId;
      }

      id = R.id.close_bluetooth_button;
      ImageView closeBluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBluetoothButton == null) {
        break missingId;
      }

      id = R.id.enable_bluetooth_button;
      Button enableBluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (enableBluetoothButton == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. Another root type throws ClassCastException.
      return new FragmentBluetoothDialogBinding((ConstraintLayout) rootView, bluetoothIcon,
          bluetoothText, bluetoothTitle, closeBluetoothButton, enableBluetoothButton);
    }
    // Turns the ID left by the break into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
