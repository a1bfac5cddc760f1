/*
 * Binds the remove device dialog layout: a cancel button, a LoadingButtonAos, an image and a text
 * under a ConstraintLayout root. inflate builds the view tree and passes it to bind, which finds
 * each of the four children by id. bind returns a binding only when all four exist and otherwise
 * throws with the first missing id's resource name. Fields are final and set once by the private
 * constructor.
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
import com.callefen.aos.ui.util.LoadingButtonAos;

public final class FragmentRemoveDeviceDialogAosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRemoveCancel;

  @NonNull
  public final LoadingButtonAos removeDeviceButton;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView tvRemoveDevice;

  /**
   * Only bind constructs this, after confirming every view is present.
   */
  private FragmentRemoveDeviceDialogAosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRemoveCancel, @NonNull LoadingButtonAos removeDeviceButton,
      @NonNull ImageView removeImage, @NonNull TextView tvRemoveDevice) {
    this.rootView = rootView;
    this.buttonRemoveCancel = buttonRemoveCancel;
    this.removeDeviceButton = removeDeviceButton;
    this.removeImage = removeImage;
    this.tvRemoveDevice = tvRemoveDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveDeviceDialogAosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; add getRoot() to a container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveDeviceDialogAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the parent gives only layout parameters; adding is done below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_remove_device_dialog_aos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveDeviceDialogAosBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel button, remove button, image, text; each sets id first so a break reports
    // the view that failed.
    missingId: {
      id = R.id.button_remove_cancel;
      Button buttonRemoveCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCancel == null) {
        break missingId;
      }

      id = R.id.remove_device_button;
      // The view found under remove_device_button must be a LoadingButtonAos; any other type makes
      // the assignment throw ClassCastException.
      LoadingButtonAos removeDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDeviceButton == null) {
        break missingId;
      }

      id = R.id.remove_image;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.tv_remove_device;
      TextView tvRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveDevice == null) {
        break missingId;
      }

      // Reached only when all four views are non-null; the root must be a ConstraintLayout for the
      // cast to work.
      return new FragmentRemoveDeviceDialogAosBinding((ConstraintLayout) rootView,
          buttonRemoveCancel, removeDeviceButton, removeImage, tvRemoveDevice);
    }
    // For example, with remove_image absent, id equals R.id.remove_image, tv_remove_device is
    // never looked up, and the message names remove_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
