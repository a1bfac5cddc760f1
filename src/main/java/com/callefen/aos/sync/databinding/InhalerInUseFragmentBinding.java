/*
 * Base type for the binding of R.layout.inhaler_in_use_fragment. It holds the five views and the
 * bindable InhalerInUseDialog, and its static factories inflate or bind that layout. The shorter
 * factories pass DataBindingUtil's default component to the deprecated forms that take one.
 * InhalerInUseFragmentBindingImpl supplies setFragment and attaches the click handlers.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.settings.InhalerInUseDialog;

public abstract class InhalerInUseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button bClose;

  @NonNull
  public final ImageView closeBluetoothButton;

  @NonNull
  public final ImageView ivInhalerInUse;

  @NonNull
  public final TextView tvInhalerInUseSubtitle;

  @NonNull
  public final TextView tvInhalerInUseTitle;

  /**
   * The subclass's setFragment writes this and getFragment reads it; it may be null.
   */
  @Bindable
  protected InhalerInUseDialog mFragment;

  /**
   * The subclass passes in the views already found and cast; _localFieldCount is the number of
   * observed fields, which is 0 there.
   */
  protected InhalerInUseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button bClose,
      @NonNull ImageView closeBluetoothButton,
      @NonNull ImageView ivInhalerInUse,
      @NonNull TextView tvInhalerInUseSubtitle,
      @NonNull TextView tvInhalerInUseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bClose = bClose;
    this.closeBluetoothButton = closeBluetoothButton;
    this.ivInhalerInUse = ivInhalerInUse;
    this.tvInhalerInUseSubtitle = tvInhalerInUseSubtitle;
    this.tvInhalerInUseTitle = tvInhalerInUseTitle;
  }

  public abstract void setFragment(@Nullable InhalerInUseDialog fragment);

  @Nullable
  public InhalerInUseDialog getFragment() {
    return mFragment;
  }

  @NonNull
  public static InhalerInUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the deprecated four-argument form, which does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static InhalerInUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it; the generic type only
    // fixes the result's static type.
    return ViewDataBinding.<InhalerInUseFragmentBinding>inflateInternal(inflater, R.layout.inhaler_in_use_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InhalerInUseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static InhalerInUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<InhalerInUseFragmentBinding>inflateInternal(inflater, R.layout.inhaler_in_use_fragment, null, false, component);
  }

  @NonNull
  public static InhalerInUseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static InhalerInUseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of R.layout.inhaler_in_use_fragment.
    return (InhalerInUseFragmentBinding)bind(component, view, R.layout.inhaler_in_use_fragment);
  }
}
