/*
 * Binds the success helper layout: a Lottie animation view inside a ConstraintLayout root, with
 * the root also exposed as a public field. Unlike bindings with several children, bind has just
 * one lookup to check, so it needs no labeled block.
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

import com.airbnb.lottie.LottieAnimationView;
import com.callefen.aos.sync.R;

public final class HelperLayoutSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView helperLayoutSuccessAnimation;

  /**
   * Refers to the same object as rootView, as bind passes the root in for both.
   */
  @NonNull
  public final ConstraintLayout helperLayoutSuccessView;

  private HelperLayoutSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView helperLayoutSuccessAnimation,
      @NonNull ConstraintLayout helperLayoutSuccessView) {
    this.rootView = rootView;
    this.helperLayoutSuccessAnimation = helperLayoutSuccessAnimation;
    this.helperLayoutSuccessView = helperLayoutSuccessView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the add below is explicit and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_layout_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutSuccessBinding bind(@NonNull View rootView) {
    // The only child lookup; if it fails, the exception names this animation id.
    int id = R.id.helper_layout_success_animation;
    LottieAnimationView helperLayoutSuccessAnimation = ViewBindings.findChildViewById(rootView, id);
    if (helperLayoutSuccessAnimation == null) {
      {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }

    // Taken from the root itself rather than looked up by id, because that view is the root of
    // this layout, not one of its children.
    ConstraintLayout helperLayoutSuccessView = (ConstraintLayout) rootView;

    // Both constructor arguments come from the same cast, so rootView and helperLayoutSuccessView
    // are always one object; a root that is not a ConstraintLayout already fails at the cast
    // above.
    return new HelperLayoutSuccessBinding((ConstraintLayout) rootView,
        helperLayoutSuccessAnimation, helperLayoutSuccessView);
  }
}
