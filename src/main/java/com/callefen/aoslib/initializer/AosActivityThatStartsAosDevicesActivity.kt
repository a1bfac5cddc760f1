/*
 * Trampoline activity that starts AosDevicesActivity with fade transitions and quick switching
 * turned on, then closes itself. This gives activity-based navigation a plain target class.
 */
package com.callefen.aoslib.initializer

import android.app.Activity
import android.os.Bundle
import com.callefen.aos.ui.settings.AosDevicesActivity
import com.callefen.aoslib.R

class AosActivityThatStartsAosDevicesActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AosDevicesActivity.start(
            this,
            startAnimations = arrayOf(R.anim.fade_in, R.anim.fade_out),
            endAnimations = arrayOf(R.anim.fade_out, R.anim.fade_in),
            quickSwitch = true
        )
        // Finishing right away keeps the trampoline off the back stack, so pressing back skips it.
        finish()
    }
}
