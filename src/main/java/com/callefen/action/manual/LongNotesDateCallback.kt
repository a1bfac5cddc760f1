/*
 * Date callback that ignores its argument and does nothing when invoked.
 */
package com.callefen.action.manual

import java.util.Date

private object LongNotesDateCallback : (Date) -> Unit {
  override fun invoke(date: Date) { // no operation
  }
}
