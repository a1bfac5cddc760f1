/*
 * Declares one method that receives a BaseBottomSheetDialogFragment and returns nothing.
 */
package com.callefen.aria;

public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  void injectBaseBottomSheetDialogFragment(
      BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
