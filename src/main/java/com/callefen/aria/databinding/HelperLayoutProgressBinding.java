/*
 * Binds the helper_layout_progress layout to final fields: a ProgressBar and a message TextView
 * inside a ConstraintLayout root, with the root also exposed as helperLayoutProgressView. inflate
 * hands the new root to bind. bind resolves both children by id and calls the private constructor
 * only when both are found, otherwise throwing with the missing id's name.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class HelperLayoutProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar helperLayoutProgressBar;

  @NonNull
  public final TextView helperLayoutProgressMessage;

  /**
   * Always the same instance as rootView, because bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout helperLayoutProgressView;

  private HelperLayoutProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar helperLayoutProgressBar,
      @NonNull TextView helperLayoutProgressMessage,
      @NonNull ConstraintLayout helperLayoutProgressView) {
    this.rootView = rootView;
    this.helperLayoutProgressBar = helperLayoutProgressBar;
    this.helperLayoutProgressMessage = helperLayoutProgressMessage;
    this.helperLayoutProgressView = helperLayoutProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperLayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperLayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout parameters here. Any attach is done by the following addView,
    // so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperLayoutProgressBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is looked up before the message, and each id is recorded before its search
    // so that breaking out reports the first one not found.
    missingId: {
      id = R.id.helper_layout_progress_bar;
      ProgressBar helperLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.helper_layout_progress_message;
      TextView helperLayoutProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (helperLayoutProgressMessage == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout helperLayoutProgressView = (ConstraintLayout) rootView;

      return new HelperLayoutProgressBinding((ConstraintLayout) rootView, helperLayoutProgressBar,
          helperLayoutProgressMessage, helperLayoutProgressView);
    }
    // Example: if helper_layout_progress_bar is missing, the first check breaks and the message
    // names that id, whether or not the message view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
