/*
 * One shared sync launcher, created when the object is first accessed.
 */
package com.callefen.ixrovik.config

object IxrovikSyncLauncherHolder {
    val instance: IxrovikSyncLauncher = IxrovikSyncLauncher()
}
