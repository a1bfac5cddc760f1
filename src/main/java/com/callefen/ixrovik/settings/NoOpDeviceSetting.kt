package com.callefen.ixrovik.settings

/**
 * Default device setting callback that does nothing
 */
internal object NoOpDeviceSetting : () -> Unit {
    /**
     * As a singleton, every default use shares one instance with stable equality.
     */
    override fun invoke() {}
}
