/*
 * Ignores the received text and only logs a notes tap through AnalyticsHelper.
 */
package com.callefen.action.manual

import com.callefen.common.ui.datadog.AnalyticsHelper

private object NotesTapCallback : (String) -> Unit {
  override fun invoke(notes: String) {
    AnalyticsHelper.trackTap("notes")
  }
}
