@file:JvmName("TodoKt")

package com.callefen.todo.model

import com.callefen.home.R

/**
 * Maps server icon image name to View drawable resource and accessibility string resource.
 * Done: green check; Future: chevron; In progress: time; Default: chevron.
 */
fun statusIconFor(iconStr: String?): Pair<Int, Int> = when (iconStr) {
  "icon_done" -> R.drawable.ic_green_check to com.callefen.translation.R.string.done
  "icon_future" -> com.callefen.common.ui.R.drawable.ic_chevron_right to com.callefen.translation.R.string.future
  "icon_clock_in_progress" -> R.drawable.ic_todo_time to com.callefen.translation.R.string.in_progress
  "icon_chevron" -> com.callefen.common.ui.R.drawable.ic_chevron_right to com.callefen.translation.R.string.default_option
  else -> com.callefen.common.ui.R.drawable.ic_chevron_right to com.callefen.translation.R.string.future
}
