/*
 * Adapts the app's ErrorReporter to the AosErrorReporter interface: each of the three overrides
 * forwards its arguments unchanged and returns whatever the matching ErrorReporter call returns.
 */
package com.callefen.aoslib.initializer

import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.common.util.reporter.ErrorReporter
import javax.inject.Inject

/**
 * Hands the AOS module's error reports to the app's ErrorReporter.
 */
class AosErrorReporterWrapper @Inject constructor(
  private val errorReporter: ErrorReporter,
) : AosErrorReporter {
  override fun log(message: String) = errorReporter.log(message)

  override fun key(key: String, value: String) = errorReporter.key(key, value)

  override fun logException(throwable: Throwable, message: String) =
    errorReporter.logException(throwable, message)
}
