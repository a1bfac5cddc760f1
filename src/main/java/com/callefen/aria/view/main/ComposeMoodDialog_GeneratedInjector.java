/*
 * Declares the hook through which a ComposeMoodDialog receives its injected dependencies.
 */
package com.callefen.aria.view.main;

public interface ComposeMoodDialog_GeneratedInjector {
  void injectComposeMoodDialog(ComposeMoodDialog composeMoodDialog);
}
