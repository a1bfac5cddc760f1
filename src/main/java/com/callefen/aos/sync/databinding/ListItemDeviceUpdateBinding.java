/*
 * Declares the typed views of the device-update row layout as public final fields on a
 * ViewDataBinding. All inflate and bind overloads end in ViewDataBinding.inflateInternal or bind
 * with R.layout.list_item_device_update. Those calls return the concrete binding for that layout,
 * which the casts here expect. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.R;
import com.callefen.aos.ui.update.AosFirmwareUpdateOptionsView;

public abstract class ListItemDeviceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView errorImage;

  /**
   * Declared as the custom AosFirmwareUpdateOptionsView, not as an ImageView, so callers reach
   * that view's own API through this field.
   */
  @NonNull
  public final AosFirmwareUpdateOptionsView ivEndPicture;

  @NonNull
  public final ImageView ivSecondaryPictureFirst;

  /**
   * The subclass fills these from its mapped view array; _localFieldCount is the number of
   * observed fields that the subclass tracks.
   */
  protected ListItemDeviceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName,
      @NonNull ImageView errorImage,
      @NonNull AosFirmwareUpdateOptionsView ivEndPicture,
      @NonNull ImageView ivSecondaryPictureFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.errorImage = errorImage;
    this.ivEndPicture = ivEndPicture;
    this.ivSecondaryPictureFirst = ivSecondaryPictureFirst;
  }

  /**
   * With attachToRoot true the row is added to root; with false, root is used only for layout
   * parameters, following LayoutInflater rules.
   */
  @NonNull
  public static ListItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ListItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every inflate and bind overload, so they all yield bindings of
    // one layout.
    return ViewDataBinding.<ListItemDeviceUpdateBinding>inflateInternal(inflater, R.layout.list_item_device_update, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is built detached and its root layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ListItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false: the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ListItemDeviceUpdateBinding>inflateInternal(inflater, R.layout.list_item_device_update, null, false, component);
  }

  @NonNull
  public static ListItemDeviceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ListItemDeviceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id being mapped to a subclass of this binding; a view from
    // another layout would not match it.
    return (ListItemDeviceUpdateBinding)bind(component, view, R.layout.list_item_device_update);
  }
}
