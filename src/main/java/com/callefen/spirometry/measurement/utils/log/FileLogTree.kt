package com.callefen.spirometry.measurement.utils.log

import android.content.Context
import timber.log.Timber

/**
 * A timber tree which writes to a log file allowing for filtering
 * based on tags.
 */
class FileLogTree(context: Context, name: String, vararg onlyTag: String) : Timber.DebugTree() {

  /** a collection which is empty when no filtering is specified */
  private val allowedTags = setOf(* onlyTag)
  /** true when filtering on only certain tags */
  private val filter: Boolean = allowedTags.isNotEmpty()

  private val file: FileLog = FileLog(context, name)

  /**
   * Only the message is written; priority and throwable are dropped. A null tag never matches
   * while filtering.
   */
  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    when {
      !filter -> file.write(message)
      allowedTags.contains(tag) -> file.write(message)
      else -> {
      }
    }
  }
}
