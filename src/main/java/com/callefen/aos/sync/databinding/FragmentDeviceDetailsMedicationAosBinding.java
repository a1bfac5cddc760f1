/*
 * Gives typed access to the medication entry layout: an input item, a save button and a text
 * label. The inflate overloads build the tree from R.layout.fragment_device_details_medication_aos
 * and pass its root to bind. bind can also be used on a tree inflated elsewhere. It looks up the
 * input, the button and the label in that order and throws on the first one it cannot find, so a
 * returned binding never holds a null field.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.util.GenericListItemView;
import com.callefen.aos.ui.util.LoadingButtonAos;

public final class FragmentDeviceDetailsMedicationAosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericListItemView deviceDetailsMedicationInput;

  @NonNull
  public final LoadingButtonAos deviceDetailsMedicationSave;

  @NonNull
  public final TextView tvEnterMedication;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private FragmentDeviceDetailsMedicationAosBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericListItemView deviceDetailsMedicationInput,
      @NonNull LoadingButtonAos deviceDetailsMedicationSave,
      @NonNull TextView tvEnterMedication) {
    this.rootView = rootView;
    this.deviceDetailsMedicationInput = deviceDetailsMedicationInput;
    this.deviceDetailsMedicationSave = deviceDetailsMedicationSave;
    this.tvEnterMedication = tvEnterMedication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailsMedicationAosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached root with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsMedicationAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. Attaching happens in the next step, which
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_details_medication_aos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailsMedicationAosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_details_medication_input;
      // Null means no view with this id under rootView. A view of another class under the id fails
      // the assignment with ClassCastException.
      GenericListItemView deviceDetailsMedicationInput = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsMedicationInput == null) {
        break missingId;
      }

      id = R.id.device_details_medication_save;
      LoadingButtonAos deviceDetailsMedicationSave = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsMedicationSave == null) {
        break missingId;
      }

      id = R.id.tv_enter_medication;
      TextView tvEnterMedication = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMedication == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast needs the root itself to be a
      // ConstraintLayout.
      return new FragmentDeviceDetailsMedicationAosBinding((ConstraintLayout) rootView,
          deviceDetailsMedicationInput, deviceDetailsMedicationSave, tvEnterMedication);
    }
    // id keeps the value of the failed lookup. For example, it is tv_enter_medication when the
    // input and save button were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
