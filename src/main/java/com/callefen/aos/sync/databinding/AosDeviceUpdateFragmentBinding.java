/*
 * Abstract data-binding base for the aos_device_update_fragment layout, holding nine child views
 * that a subclass passes in through the constructor. The static inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both with this
 * layout's resource id. Each overload without a component argument fetches DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one explicitly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.util.LoadingButtonAos;

public abstract class AosDeviceUpdateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button bUpdateFirmwareClose;

  @NonNull
  public final LoadingButtonAos bUpdateFirmwareStart;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView closeBluetoothButton;

  @NonNull
  public final RecyclerView rvDeviceUpdateList;

  @NonNull
  public final TextView tvUpdateFirmwareSubtitle;

  @NonNull
  public final TextView tvUpdateFirmwareTitle;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final View vDivider;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   * AosDeviceUpdateFragmentBindingImpl passes 0.
   */
  protected AosDeviceUpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bUpdateFirmwareClose, LoadingButtonAos bUpdateFirmwareStart, View bottomDivider,
      ImageView closeBluetoothButton, RecyclerView rvDeviceUpdateList,
      TextView tvUpdateFirmwareSubtitle, TextView tvUpdateFirmwareTitle, TextView tvWarning,
      View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bUpdateFirmwareClose = bUpdateFirmwareClose;
    this.bUpdateFirmwareStart = bUpdateFirmwareStart;
    this.bottomDivider = bottomDivider;
    this.closeBluetoothButton = closeBluetoothButton;
    this.rvDeviceUpdateList = rvDeviceUpdateList;
    this.tvUpdateFirmwareSubtitle = tvUpdateFirmwareSubtitle;
    this.tvUpdateFirmwareTitle = tvUpdateFirmwareTitle;
    this.tvWarning = tvWarning;
    this.vDivider = vDivider;
  }

  @NonNull
  public static AosDeviceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point: it adds the default component and otherwise forwards its
    // arguments unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @NonNull
  @Deprecated
  public static AosDeviceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given, so attaching, and a null root, are handled by
    // the library's inflate path.
    return ViewDataBinding.<AosDeviceUpdateFragmentBinding>inflateInternal(inflater, R.layout.aos_device_update_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AosDeviceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @NonNull
  @Deprecated
  public static AosDeviceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned binding's root is detached.
    return ViewDataBinding.<AosDeviceUpdateFragmentBinding>inflateInternal(inflater, R.layout.aos_device_update_fragment, null, false, component);
  }

  @NonNull
  public static AosDeviceUpdateFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static AosDeviceUpdateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the mapper's choice. DataBinderMapperImpl returns
    // AosDeviceUpdateFragmentBindingImpl for this layout only when the view's tag is
    // "layout/aos_device_update_fragment_0", and it throws on any other tag.
    return (AosDeviceUpdateFragmentBinding)bind(component, view, R.layout.aos_device_update_fragment);
  }
}
