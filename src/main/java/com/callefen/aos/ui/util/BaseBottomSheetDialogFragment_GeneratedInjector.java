/*
 * Declares one method for injecting dependencies into a BaseBottomSheetDialogFragment instance.
 */
package com.callefen.aos.ui.util;

public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
