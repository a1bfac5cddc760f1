/*
 * A private zero-argument action whose invocation does nothing and returns Unit.
 */
package com.callefen.spirometry.measurement.feature.detail

private object PreviewDataNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
