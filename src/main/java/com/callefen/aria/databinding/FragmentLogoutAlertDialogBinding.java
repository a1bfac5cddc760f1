/*
 * Holds the button and two text views of the fragment_logout_alert_dialog layout as final fields,
 * next to a root ConstraintLayout. The inflate overloads build the layout and hand it to bind,
 * which looks up each child by id. It returns a binding only when all three are present.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

public final class FragmentLogoutAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView tvLogoutAlertBody;

  @NonNull
  public final TextView tvLogoutAlertTitle;

  private FragmentLogoutAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button logoutButton, @NonNull TextView tvLogoutAlertBody,
      @NonNull TextView tvLogoutAlertTitle) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.tvLogoutAlertBody = tvLogoutAlertBody;
    this.tvLogoutAlertTitle = tvLogoutAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoutAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so it happens at most once. Calling with
    // attachToParent true and a null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_logout_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order button, body, title, and a break leaves id at the failing lookup.
    // If both text views are missing, only tv_logout_alert_body is reported.
    missingId: {
      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.tv_logout_alert_body;
      TextView tvLogoutAlertBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutAlertBody == null) {
        break missingId;
      }

      id = R.id.tv_logout_alert_title;
      TextView tvLogoutAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutAlertTitle == null) {
        break missingId;
      }

      // As in bind's contract, the root view must itself be a ConstraintLayout, or this cast
      // throws.
      return new FragmentLogoutAlertDialogBinding((ConstraintLayout) rootView, logoutButton,
          tvLogoutAlertBody, tvLogoutAlertTitle);
    }
    // Turns the numeric id into its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
