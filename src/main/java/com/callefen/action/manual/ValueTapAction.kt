/*
 * Tap handler: an empty value or a time row runs editAction; otherwise, for example value "5" with
 * timeRow false, resetAction runs.
 */
package com.callefen.action.manual

private class ValueTapAction (
  private val value: String,
  private val timeRow: Boolean,
  private val editAction: () -> Unit,
  private val resetAction: () -> Unit
): () -> Unit {
  override fun invoke() {
    if (value.isEmpty() || timeRow) {
      editAction()
    } else {
      resetAction()
    }
  }
}
