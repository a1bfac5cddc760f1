/*
 * Holds typed references to the views of the device instruction layout: a text, a video player
 * view, a Lottie animation, a header and a scroll container under a ConstraintLayout root. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and either builds the binding or throws with the first id it could not find. Fields are final
 * and set once, so an instance stays tied to one view tree.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.callefen.aos.sync.R;

public final class FragmentDeviceInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceInstructionText;

  @NonNull
  public final PlayerView deviceInstructionVideo;

  @NonNull
  public final LottieAnimationView doneImage;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentDeviceInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceInstructionText, @NonNull PlayerView deviceInstructionVideo,
      @NonNull LottieAnimationView doneImage, @NonNull LinearLayout header,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.deviceInstructionText = deviceInstructionText;
    this.deviceInstructionVideo = deviceInstructionVideo;
    this.doneImage = doneImage;
    this.header = header;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false lets it supply layout parameters without adding the
    // view; the add below runs only on request, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstructionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed; step
    // order decides which missing view gets reported.
    missingId: {
      id = R.id.device_instruction_text;
      TextView deviceInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructionText == null) {
        break missingId;
      }

      id = R.id.device_instruction_video;
      PlayerView deviceInstructionVideo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructionVideo == null) {
        break missingId;
      }

      id = R.id.done_image;
      LottieAnimationView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentDeviceInstructionBinding((ConstraintLayout) rootView,
          deviceInstructionText, deviceInstructionVideo, doneImage, header, nestedScrollView);
    }
    // For example, if the text and video are found but done_image is not, id still equals
    // R.id.done_image, so the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
