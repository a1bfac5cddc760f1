package com.callefen.aos.ui.util;

import dagger.hilt.internal.UnsafeCasts;
import java.lang.Override;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_BluetoothPermissionDialog extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_BluetoothPermissionDialog() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BluetoothPermissionDialog_GeneratedInjector) this.generatedComponent()).injectBluetoothPermissionDialog(UnsafeCasts.<BluetoothPermissionDialog>unsafeCast(this));
    }
  }
}
