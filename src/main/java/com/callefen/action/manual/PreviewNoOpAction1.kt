/*
 * Parameterless action that performs no work when it is invoked.
 */
package com.callefen.action.manual

private object PreviewNoOpAction1 : () -> Unit {
  override fun invoke() { // no operation
  }
}
