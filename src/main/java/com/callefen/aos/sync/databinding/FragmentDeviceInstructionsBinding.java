/*
 * Binds the device instructions layout, whose ConstraintLayout root holds an app bar, a toolbar
 * with its title text, a ViewPager2 and a done button. Each inflate overload builds the tree from
 * the layout resource and then defers to bind. bind checks the five required children in a fixed
 * order and throws on the first one absent. After construction every public field is final and
 * non-null, so callers can use them without null checks.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.callefen.aos.sync.R;

public final class FragmentDeviceInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button deviceInstructionsDone;

  @NonNull
  public final ViewPager2 deviceInstructionsViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only once every argument has been found.
   */
  private FragmentDeviceInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button deviceInstructionsDone,
      @NonNull ViewPager2 deviceInstructionsViewPager, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deviceInstructionsDone = deviceInstructionsDone;
    this.deviceInstructionsViewPager = deviceInstructionsViewPager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate from attaching; attachment is done by hand just below, so
    // addView runs at most once.
    View root = inflater.inflate(R.layout.fragment_device_instructions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path with id naming the failed lookup.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.device_instructions_done;
      Button deviceInstructionsDone = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructionsDone == null) {
        break missingId;
      }

      id = R.id.device_instructions_view_pager;
      ViewPager2 deviceInstructionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructionsViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Requires the root view itself to be a ConstraintLayout, otherwise the cast fails with
      // ClassCastException.
      return new FragmentDeviceInstructionsBinding((ConstraintLayout) rootView, appBar,
          deviceInstructionsDone, deviceInstructionsViewPager, toolbar, toolbarTitle);
    }
    // getResourceName turns the integer id into its readable resource name, so the exception names
    // the view; with app_bar missing, the message names app_bar and the other four ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
