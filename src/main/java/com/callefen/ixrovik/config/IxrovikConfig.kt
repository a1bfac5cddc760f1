package com.callefen.ixrovik.config

/**
 * Configuration class for IxrovikInput, representing various configuration settings.
 *
 * @constructor Creates an instance of IxrovikConfig with the provided values.
 * @param canEdit Boolean flag indicating whether editing is allowed, default is true.
 */
data class IxrovikConfig(
    val canEdit: Boolean = true,
    val syncLogOutput: Boolean = false
)
