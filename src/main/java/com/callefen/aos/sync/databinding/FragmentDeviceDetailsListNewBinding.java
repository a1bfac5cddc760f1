/*
 * Declares the data-binding type for the device details list layout, exposing its three list item
 * views as final fields. Overloads without a component fetch the default one from DataBindingUtil
 * and delegate to the deprecated overloads that take it. Only those two inflate overloads and the
 * two-argument bind name the layout resource. Because the class is abstract, callers obtain
 * instances only through these static methods.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.util.GenericListItemView;

public abstract class FragmentDeviceDetailsListNewBinding extends ViewDataBinding {
  @NonNull
  public final GenericListItemView deviceDetailsMedication;

  @NonNull
  public final GenericListItemView deviceDetailsName;

  @NonNull
  public final GenericListItemView deviceDetailsSpacer;

  /**
   * Takes views already located by a subclass. _localFieldCount is the number of observable fields
   * the subclass tracks, passed straight to the base class.
   */
  protected FragmentDeviceDetailsListNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GenericListItemView deviceDetailsMedication,
      GenericListItemView deviceDetailsName, GenericListItemView deviceDetailsSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceDetailsMedication = deviceDetailsMedication;
    this.deviceDetailsName = deviceDetailsName;
    this.deviceDetailsSpacer = deviceDetailsSpacer;
  }

  @NonNull
  public static FragmentDeviceDetailsListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes beside it, attachToRoot is handed through, so the runtime
    // does any attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceDetailsListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceDetailsListNewBinding>inflateInternal(inflater, R.layout.fragment_device_details_list_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceDetailsListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceDetailsListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<FragmentDeviceDetailsListNewBinding>inflateInternal(inflater, R.layout.fragment_device_details_list_new, null, false, component);
  }

  public static FragmentDeviceDetailsListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDetailsListNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves a binding for this layout id and returns it as a ViewDataBinding; the
    // cast narrows it to this type.
    return (FragmentDeviceDetailsListNewBinding)bind(component, view, R.layout.fragment_device_details_list_new);
  }
}
