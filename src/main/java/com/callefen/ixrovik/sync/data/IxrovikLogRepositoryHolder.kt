package com.callefen.ixrovik.sync.data

internal object IxrovikLogRepositoryHolder {
    /**
     * Shared repository built with IxrovikInputHolder.instance.
     */
    val instance = IxrovikLogRepository()
}
