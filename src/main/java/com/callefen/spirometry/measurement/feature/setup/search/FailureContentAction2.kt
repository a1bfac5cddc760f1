/*
 * A no-argument callback whose invoke does nothing, for slots that require a handler.
 */
package com.callefen.spirometry.measurement.feature.setup.search

internal object FailureContentAction2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
