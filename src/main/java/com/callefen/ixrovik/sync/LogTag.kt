/*
 * Shared Timber tag used by the sync runner's debug messages.
 */
package com.callefen.ixrovik.sync

object LogTag {
    const val Tag = "@@ASync"
}
