package com.callefen.spirometry.measurement.feature.common

/**
 * Interface that can be implemented by a screen to handle navigation back with confirmation.
 * This is useful when you want to confirm leaving the screen before leaving.
 */
interface ConfirmsBackNav {
    fun onBack() = Unit
    fun onBackCancel() = Unit
    /**
     * Only this is required. The other callbacks default to no-op.
     */
    fun onBackConfirm()
}
