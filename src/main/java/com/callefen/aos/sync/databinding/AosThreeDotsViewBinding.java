/*
 * Binds the aos_three_dots_view layout, which is inflated straight into a caller-supplied parent.
 * That parent becomes the binding's root. The class exposes one circle image and three dot images.
 * inflate requires the parent, and bind then searches that parent for all four children, throwing
 * with the first missing ID.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

public final class AosThreeDotsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller supplied, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDot3;

  private AosThreeDotsViewBinding(@NonNull View rootView, @NonNull ImageView ivCircle,
      @NonNull ImageView ivDot1, @NonNull ImageView ivDot2, @NonNull ImageView ivDot3) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AosThreeDotsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException naming "parent", because the layout
    // has no root of its own to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children directly to parent. The parent, not
    // a new view, is then passed to bind.
    inflater.inflate(R.layout.aos_three_dots_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AosThreeDotsViewBinding bind(@NonNull View rootView) {
    int id;
    // id moves with each lookup, so after a break it names the first of the four views that was
    // not found.
    missingId: {
      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivDot1;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.ivDot2;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.ivDot3;
      ImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }

      // There is no cast here, so any View subclass is accepted as the root.
      return new AosThreeDotsViewBinding(rootView, ivCircle, ivDot1, ivDot2, ivDot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
