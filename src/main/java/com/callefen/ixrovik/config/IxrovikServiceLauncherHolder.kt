/*
 * One shared service launcher, created when the object is first accessed.
 */
package com.callefen.ixrovik.config

object IxrovikServiceLauncherHolder {
    val instance: IxrovikServiceLauncher = IxrovikServiceLauncher()
}
