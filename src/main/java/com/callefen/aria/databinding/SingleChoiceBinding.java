package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;

/**
 * A wrapper around a layout as defined in {@link R.layout#single_choice}.
 */
public final class SingleChoiceBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created by this layout. getRoot therefore
   * returns the caller's ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout choicesLayout;

  @NonNull
  public final TextView choicesTitle;

  /**
   * Only bind calls this. rootView here is whatever view was searched, usually the caller's
   * parent.
   */
  private SingleChoiceBinding(@NonNull View rootView, @NonNull LinearLayout choicesLayout,
      @NonNull TextView choicesTitle) {
    this.rootView = rootView;
    this.choicesLayout = choicesLayout;
    this.choicesTitle = choicesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#single_choice}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup into which the layout is inflated and which becomes the root.
   * @return A new instance of the binding.
   */
  @NonNull
  public static SingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here, unlike the other bindings: the layout is added straight into it and
    // then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the inflated views to parent. Calling
    // this twice on the same parent adds them twice.
    inflater.inflate(R.layout.single_choice, parent);
    // Searches the whole parent. Any earlier view in parent with the same ids can be picked up
    // instead of the new ones.
    return SingleChoiceBinding.bind(parent);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link R.layout#single_choice}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static SingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. The title is
    // not checked if the layout is missing.
    missingId: {
      id = R.id.choices_layout;
      LinearLayout choicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (choicesLayout == null) {
        break missingId;
      }

      id = R.id.choices_title;
      TextView choicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (choicesTitle == null) {
        break missingId;
      }

      // No cast is made, so any View passes as the root here.
      return new SingleChoiceBinding(rootView, choicesLayout, choicesTitle);
    }
    // Reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
