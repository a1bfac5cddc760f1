/*
 * Binds the device name editing layout: an EditText, a TextInputLayout and a save button. Both
 * inflate overloads inflate R.layout.fragment_device_details_name_aos and end in bind. bind
 * resolves the three ids in declaration order and throws a NullPointerException naming the first
 * absent one. The binding keeps the root ConstraintLayout privately and returns it from getRoot.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.callefen.aos.sync.R;
import com.callefen.aos.ui.util.LoadingButtonAos;

public final class FragmentDeviceDetailsNameAosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The input and its layout are found by separate ids, so bind fails unless both are present.
   */
  @NonNull
  public final EditText deviceDetailsNameInput;

  @NonNull
  public final TextInputLayout deviceDetailsNameLayout;

  @NonNull
  public final LoadingButtonAos deviceDetailsNameSave;

  /**
   * Private, so every instance comes from bind with all three views non-null.
   */
  private FragmentDeviceDetailsNameAosBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText deviceDetailsNameInput,
      @NonNull TextInputLayout deviceDetailsNameLayout,
      @NonNull LoadingButtonAos deviceDetailsNameSave) {
    this.rootView = rootView;
    this.deviceDetailsNameInput = deviceDetailsNameInput;
    this.deviceDetailsNameLayout = deviceDetailsNameLayout;
    this.deviceDetailsNameSave = deviceDetailsNameSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailsNameAosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsNameAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflater returns the layout root, not the parent. The parent
    // still provides layout params when given.
    View root = inflater.inflate(R.layout.fragment_device_details_name_aos, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailsNameAosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_details_name_input;
      // A null result means the id is absent under rootView; a wrong view class under it throws
      // ClassCastException on assignment.
      EditText deviceDetailsNameInput = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsNameInput == null) {
        break missingId;
      }

      id = R.id.device_details_name_layout;
      TextInputLayout deviceDetailsNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsNameLayout == null) {
        break missingId;
      }

      id = R.id.device_details_name_save;
      LoadingButtonAos deviceDetailsNameSave = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsNameSave == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout.
      return new FragmentDeviceDetailsNameAosBinding((ConstraintLayout) rootView,
          deviceDetailsNameInput, deviceDetailsNameLayout, deviceDetailsNameSave);
    }
    // Turns the id of the failed lookup into its full resource name. If only the save button is
    // absent, the message ends in id/device_details_name_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
