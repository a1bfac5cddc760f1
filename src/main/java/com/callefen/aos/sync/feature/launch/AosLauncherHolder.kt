/*
 * Global launcher slot filled by AosSetup's constructor; reading the lateinit property earlier
 * throws.
 */
package com.callefen.aos.sync.feature.launch

object AosLauncherHolder {
    lateinit var launcher: AosLauncher
}
