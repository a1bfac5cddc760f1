package com.callefen.ixrovik.sync

/**
 * A single IxrovikSync is created when the holder is first accessed and is shared by every
 * caller.
 */
object IxrovikSyncHolder {
    val instance: IxrovikSync = IxrovikSync()
}
