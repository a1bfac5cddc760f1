/*
 * Binds the create-account layout to typed view references. inflate turns the layout resource into
 * a view tree and hands its root to bind, which looks up each required child by ID and builds the
 * binding from them. If a child is absent, bind stops at that ID and throws with its resource
 * name. The root ConstraintLayout is kept both as rootView for getRoot and as
 * accountCreateRootView.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.callefen.aria.R;
import com.callefen.aria.domain.ext.NoSwipePager;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountCreateRootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Toolbar createAccountToolbar;

  @NonNull
  public final NoSwipePager createAccountViewpager;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView promoLogo;

  private ActivityCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountCreateRootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout content, @NonNull Toolbar createAccountToolbar,
      @NonNull NoSwipePager createAccountViewpager, @NonNull TextView pageNumber,
      @NonNull ImageView promoLogo) {
    this.rootView = rootView;
    this.accountCreateRootView = accountCreateRootView;
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.createAccountToolbar = createAccountToolbar;
    this.createAccountViewpager = createAccountViewpager;
    this.pageNumber = pageNumber;
    this.promoLogo = promoLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the returned view is the layout's own root rather than
    // parent, which bind then casts.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the view that was not found.
    int id;
    missingId: {
      // The root itself is accountCreateRootView, so it is cast rather than looked up; a root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout accountCreateRootView = (ConstraintLayout) rootView;

      id = R.id.appBarLayout;
      // Lookups search only beneath rootView and run in this order, so if several views are
      // missing, only the first in the sequence is reported.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_account_toolbar;
      Toolbar createAccountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createAccountToolbar == null) {
        break missingId;
      }

      id = R.id.create_account_viewpager;
      NoSwipePager createAccountViewpager = ViewBindings.findChildViewById(rootView, id);
      if (createAccountViewpager == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.promo_logo;
      ImageView promoLogo = ViewBindings.findChildViewById(rootView, id);
      if (promoLogo == null) {
        break missingId;
      }

      return new ActivityCreateAccountBinding((ConstraintLayout) rootView, accountCreateRootView,
          appBarLayout, content, createAccountToolbar, createAccountViewpager, pageNumber,
          promoLogo);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
