/*
 * Publishes the injected launcher to AosLauncherHolder on construction; setup then applies the
 * given config and returns that same launcher.
 */
package com.callefen.aos.sync.feature.launch

import javax.inject.Inject

class AosSetup @Inject constructor(
    private val aosConfigHolderApp: AosConfigHolderApp,
    launcher: AosLauncher,
)  {

    init {
        AosLauncherHolder.launcher = launcher
    }

    fun setup(aosConfig: AosConfig): AosLauncher {
        aosConfigHolderApp.setup(aosConfig)
        return AosLauncherHolder.launcher
    }

}
