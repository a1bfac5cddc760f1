/*
 * Hosts the authentication navigation flow in Compose under the app theme. The companion start
 * helper launches this screen, applies caller-supplied animations and closes the caller.
 */
package com.callefen.aria.view.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.feature.main.nav.RootNavigationAuth
import com.callefen.common.ui.AriaNuvoTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity() {
    override val showLogout: Boolean get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AriaNuvoTheme {
                // The trailing lambda lets the navigation flow close this activity; when it fires
                // is decided there.
                RootNavigationAuth { finish() }
            }
        }
    }

    override fun onFinishActivityAnimations() = fadeInFadeOut()

    companion object {
        fun start(activity: Activity,
                  startAnimations: Array<Int>, shouldClearTasks: Boolean = false) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            // Clear-task together with new-task makes this screen the root of a fresh task,
            // dropping the previous back stack.
            if (shouldClearTasks) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            // Must follow startActivity so the transition applies to this launch; startAnimations
            // needs at least two entries (enter, then exit) or indexing throws.
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
            activity.finish()
        }
    }
}
