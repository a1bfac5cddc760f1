/*
 * String callback that receives a value and does nothing with it.
 */
package com.callefen.action.manual

private object PreviewStringCallback : (String) -> Unit {
  override fun invoke(value: String) { // no operation
  }
}
