/*
 * Shows the hub verification flow as a Compose screen inside AriaNuvoTheme. When RootNavigationHub
 * reports exit, the activity finishes. The companion start method opens this activity as the root
 * of a new task, which removes the caller's back stack.
 */
package com.callefen.aria.feature.hub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.callefen.aria.feature.main.nav.RootNavigationHub
import com.callefen.common.ui.AriaNuvoTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HubUserVerificationActivity : Hilt_HubUserVerificationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AriaNuvoTheme {
                // onExit finishes this activity, so leaving the hub navigation graph closes the
                // whole screen.
                RootNavigationHub(
                    onExit = { finish() }
                )
            }
        }
    }

    companion object {
        /**
         * startAnimations needs at least two entries, the enter animation at index 0 and the exit
         * animation at index 1, or the call throws.
         */
        fun start(activity: Activity, startAnimations: Array<Int>) {
            Intent(activity, HubUserVerificationActivity::class.java).let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // CLEAR_TASK works only together with NEW_TASK. With both, the existing task is
                // cleared, so Back cannot return to earlier screens.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(it)
                // This must come right after startActivity so that it changes this transition.
                activity.overridePendingTransition(startAnimations[0], startAnimations[1])
                activity.finish()
            }
        }
    }
}
