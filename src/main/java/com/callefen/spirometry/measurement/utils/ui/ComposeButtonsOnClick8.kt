package com.callefen.spirometry.measurement.utils.ui

// No-op click handler
object ComposeButtonsOnClick8 : () -> Unit {
    /**
     * Being an object, every caller passes the same handler instance.
     */
    override fun invoke() {
    }
}
