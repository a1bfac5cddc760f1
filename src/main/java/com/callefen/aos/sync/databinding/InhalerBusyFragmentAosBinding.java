/*
 * Declares a data binding type for the inhaler busy layout: a close button, a close image, an
 * image and two texts, plus a bindable InhalerBusyDialog variable. The class is abstract, and
 * setFragment is left to a concrete subclass that handles the variable. Each inflate and bind
 * overload delegates to ViewDataBinding, using the default component unless one is given. The
 * variable must be set through setFragment before the layout's expressions can use it.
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
import com.callefen.aos.ui.settings.InhalerBusyDialog;

public abstract class InhalerBusyFragmentAosBinding extends ViewDataBinding {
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

  @Bindable
  protected InhalerBusyDialog mFragment;

  /**
   * Stores the view fields after ViewDataBinding is set up with the component, root and local
   * field count.
   */
  protected InhalerBusyFragmentAosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button bClose, @NonNull ImageView closeBluetoothButton,
      @NonNull ImageView ivInhalerInUse, @NonNull TextView tvInhalerInUseSubtitle,
      @NonNull TextView tvInhalerInUseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bClose = bClose;
    this.closeBluetoothButton = closeBluetoothButton;
    this.ivInhalerInUse = ivInhalerInUse;
    this.tvInhalerInUseSubtitle = tvInhalerInUseSubtitle;
    this.tvInhalerInUseTitle = tvInhalerInUseTitle;
  }

  /**
   * The null case is allowed, which clears the variable the layout binds to.
   */
  public abstract void setFragment(@Nullable InhalerBusyDialog fragment);

  @Nullable
  public InhalerBusyDialog getFragment() {
    return mFragment;
  }

  @NonNull
  public static InhalerBusyFragmentAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InhalerBusyFragmentAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the matching binding, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<InhalerBusyFragmentAosBinding>inflateInternal(inflater, R.layout.inhaler_busy_fragment_aos, root, attachToRoot, component);
  }

  @NonNull
  public static InhalerBusyFragmentAosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InhalerBusyFragmentAosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, as the parameter-less inflate does.
    return ViewDataBinding.<InhalerBusyFragmentAosBinding>inflateInternal(inflater, R.layout.inhaler_busy_fragment_aos, null, false, component);
  }

  @NonNull
  public static InhalerBusyFragmentAosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InhalerBusyFragmentAosBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static bind of ViewDataBinding with this layout id; the cast requires the view to
    // have been inflated from this layout.
    return (InhalerBusyFragmentAosBinding)bind(component, view, R.layout.inhaler_busy_fragment_aos);
  }
}
