/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package com.callefen.action.manual

private class EditActionClick (private val editAction: () -> Unit) : () -> Unit {
  override fun invoke() {
    editAction()
  }
}
