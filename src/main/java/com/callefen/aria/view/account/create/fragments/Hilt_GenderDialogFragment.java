package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.BaseBottomSheetDialogFragment;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Override;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_GenderDialogFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_GenderDialogFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GenderDialogFragment_GeneratedInjector) this.generatedComponent()).injectGenderDialogFragment(UnsafeCasts.<GenderDialogFragment>unsafeCast(this));
    }
  }
}
