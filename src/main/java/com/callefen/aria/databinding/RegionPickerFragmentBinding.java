package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

/**
 * A wrapper around a layout as defined in {@link R.layout#region_picker_fragment}.
 */
public final class RegionPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LoadingButton countrySelectedButton;

  @NonNull
  public final ConstraintLayout primaryButtonLayout;

  @NonNull
  public final ProgressBar progressBarCountries;

  /**
   * Holds a nested binding, not a View. Its own root is the view found under region_layout.
   */
  @NonNull
  public final RegionLayoutBinding regionLayout;

  @NonNull
  public final TextView socialNumberTitle;

  /**
   * Only bind calls this, after every child and the nested binding have been built.
   */
  private RegionPickerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonRetry, @NonNull LoadingButton countrySelectedButton,
      @NonNull ConstraintLayout primaryButtonLayout, @NonNull ProgressBar progressBarCountries,
      @NonNull RegionLayoutBinding regionLayout, @NonNull TextView socialNumberTitle) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.countrySelectedButton = countrySelectedButton;
    this.primaryButtonLayout = primaryButtonLayout;
    this.progressBarCountries = progressBarCountries;
    this.regionLayout = regionLayout;
    this.socialNumberTitle = socialNumberTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#region_picker_fragment}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static RegionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout as defined in {@link R.layout#region_picker_fragment}.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent A ViewGroup that will be the parent into which the new instance is inserted.
   * @param attachToParent Whether to insert the new instance into {@code parent}
   * @return A new instance of the binding.
   */
  @NonNull
  public static RegionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView root, not parent.
    View rootView = inflater.inflate(R.layout.region_picker_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Binds an existing, inflated instance of the layout as defined in {@link
   * R.layout#region_picker_fragment}.
   *
   * @param rootView rootView with the correct component hierarchy
   * @return A new instance of the binding.
   */
  @NonNull
  public static RegionPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the current one, so the message names the
    // first missing view. Views after it, including those in the nested layout, are not checked.
    missingId: {
      id = R.id.button_retry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.country_selected_button;
      // Typed as the app's LoadingButton, so a plain Button under this id fails at this
      // assignment.
      LoadingButton countrySelectedButton = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectedButton == null) {
        break missingId;
      }

      id = R.id.primary_button_layout;
      ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.progressBar_countries;
      ProgressBar progressBarCountries = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCountries == null) {
        break missingId;
      }

      id = R.id.region_layout;
      View regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }
      // The nested bind runs before social_number_title is checked. If the included layout lacks
      // one of its views, the exception raised there names that inner view. A missing title is
      // then never reported.
      RegionLayoutBinding binding_regionLayout = RegionLayoutBinding.bind(regionLayout);

      id = R.id.social_number_title;
      TextView socialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialNumberTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new RegionPickerFragmentBinding((ScrollView) rootView, buttonRetry,
          countrySelectedButton, primaryButtonLayout, progressBarCountries, binding_regionLayout,
          socialNumberTitle);
    }
    // Converts the id of the first missing outer view into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
