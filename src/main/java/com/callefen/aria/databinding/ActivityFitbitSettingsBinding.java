/*
 * Wraps the activity_fitbit_settings layout in typed references to its root CoordinatorLayout and
 * eight named child views. Either inflate overload inflates the layout and passes its root to
 * bind; bind can also be called on a view that is already inflated. bind looks up the child ids in
 * a fixed order and builds the object only when all eight are found. Otherwise it throws with the
 * name of the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding stays tied to the view tree it was built from.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class ActivityFitbitSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed to CoordinatorLayout so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout fibitLayout;

  @NonNull
  public final ImageView fitbitImage;

  @NonNull
  public final TextView fitbitText;

  @NonNull
  public final Toolbar fitbitToolbar;

  @NonNull
  public final Button integrateFitbit;

  @NonNull
  public final LoadingButton logoutFitbit;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityFitbitSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout fibitLayout, @NonNull ImageView fitbitImage,
      @NonNull TextView fitbitText, @NonNull Toolbar fitbitToolbar,
      @NonNull Button integrateFitbit, @NonNull LoadingButton logoutFitbit,
      @NonNull AppBarLayout mainAppbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.fibitLayout = fibitLayout;
    this.fitbitImage = fitbitImage;
    this.fitbitText = fitbitText;
    this.fitbitToolbar = fitbitToolbar;
    this.integrateFitbit = integrateFitbit;
    this.logoutFitbit = logoutFitbit;
    this.mainAppbar = mainAppbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitbitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitbitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return
    // parent rather than the layout's own root, which bind must search and cast. parent is still
    // passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_fitbit_settings, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload pairs null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitbitSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id holds the id last tried, so a break leaves it naming the absent view. If fibit_layout is
    // found but fitbit_image is not, id is R.id.fitbit_image at the break and the later ids are
    // never looked up.
    missingId: {
      id = R.id.fibit_layout;
      ConstraintLayout fibitLayout = ViewBindings.findChildViewById(rootView, id);
      if (fibitLayout == null) {
        break missingId;
      }

      id = R.id.fitbit_image;
      ImageView fitbitImage = ViewBindings.findChildViewById(rootView, id);
      if (fitbitImage == null) {
        break missingId;
      }

      id = R.id.fitbit_text;
      TextView fitbitText = ViewBindings.findChildViewById(rootView, id);
      if (fitbitText == null) {
        break missingId;
      }

      id = R.id.fitbit_toolbar;
      Toolbar fitbitToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fitbitToolbar == null) {
        break missingId;
      }

      id = R.id.integrate_fitbit;
      Button integrateFitbit = ViewBindings.findChildViewById(rootView, id);
      if (integrateFitbit == null) {
        break missingId;
      }

      id = R.id.logout_fitbit;
      LoadingButton logoutFitbit = ViewBindings.findChildViewById(rootView, id);
      if (logoutFitbit == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root fails here
      // with ClassCastException, not the missing-view message.
      return new ActivityFitbitSettingsBinding((CoordinatorLayout) rootView, fibitLayout, fitbitImage,
          fitbitText, fitbitToolbar, integrateFitbit, logoutFitbit, mainAppbar, toolbarTitle);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
