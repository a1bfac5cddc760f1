/*
 * Binds the spacer choice layout: a single-choice view and a save button under a ConstraintLayout
 * root. The inflate overloads inflate R.layout.fragment_device_details_spacer_aos and pass its
 * root to bind. bind finds the choice view first, then the button, and throws on whichever is
 * absent first, so a returned binding has both.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.settings.SingleChoiceView;
import com.callefen.aos.ui.util.LoadingButtonAos;

public final class FragmentDeviceDetailsSpacerAosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleChoiceView deviceDetailsSpacerChoice;

  @NonNull
  public final LoadingButtonAos deviceDetailsSpacerSave;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private FragmentDeviceDetailsSpacerAosBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleChoiceView deviceDetailsSpacerChoice,
      @NonNull LoadingButtonAos deviceDetailsSpacerSave) {
    this.rootView = rootView;
    this.deviceDetailsSpacerChoice = deviceDetailsSpacerChoice;
    this.deviceDetailsSpacerSave = deviceDetailsSpacerSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailsSpacerAosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsSpacerAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the layout root. The manual addView that follows needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_details_spacer_aos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailsSpacerAosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_details_spacer_choice;
      // Null here ends the search at once, and the error names this id even if the button is also
      // absent.
      SingleChoiceView deviceDetailsSpacerChoice = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsSpacerChoice == null) {
        break missingId;
      }

      id = R.id.device_details_spacer_save;
      LoadingButtonAos deviceDetailsSpacerSave = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsSpacerSave == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout.
      return new FragmentDeviceDetailsSpacerAosBinding((ConstraintLayout) rootView,
          deviceDetailsSpacerChoice, deviceDetailsSpacerSave);
    }
    // id holds whichever of the two lookups failed, so the message names that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
