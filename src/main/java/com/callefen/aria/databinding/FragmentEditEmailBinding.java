/*
 * Gives typed access to the two TextView fields of the fragment_edit_email layout, a title and a
 * settings label, plus the ConstraintLayout root through getRoot. inflate creates the tree from
 * the layout, and bind finds both ids before the private constructor stores them in final fields.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class FragmentEditEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewEditEmailTitle;

  @NonNull
  public final TextView textViewSettings;

  private FragmentEditEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewEditEmailTitle, @NonNull TextView textViewSettings) {
    this.rootView = rootView;
    this.textViewEditEmailTitle = textViewEditEmailTitle;
    this.textViewSettings = textViewSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent, if given, only supplies layout parameters.
    // addView below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // textViewEditEmailTitle is searched first, so if both views are absent the message names only
    // that one.
    missingId: {
      id = R.id.textViewEditEmailTitle;
      TextView textViewEditEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditEmailTitle == null) {
        break missingId;
      }

      id = R.id.textViewSettings;
      TextView textViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettings == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentEditEmailBinding((ConstraintLayout) rootView, textViewEditEmailTitle,
          textViewSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id name comes from getResourceName, so the message reads as the layout's id, such as
    // textViewSettings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
