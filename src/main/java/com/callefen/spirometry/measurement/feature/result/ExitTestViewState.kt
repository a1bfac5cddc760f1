/*
 * Holds the one flag that tells the exit-test screen whether to offer adding a test.
 */
package com.callefen.spirometry.measurement.feature.result

data class ExitTestViewState(val showAddTest: Boolean)
