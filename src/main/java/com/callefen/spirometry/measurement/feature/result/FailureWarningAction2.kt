/*
 * Stateless singleton usable wherever a () -> Unit callback is expected.
 */
package com.callefen.spirometry.measurement.feature.result

// No-op click handler.
internal object FailureWarningAction2 : () -> Unit {
   override fun invoke() {
   }
}
