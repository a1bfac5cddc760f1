/*
 * Asks the user to log in again when the logout view model emits an event, caps the font scale,
 * and plays overridable transitions on finish. The event is observed in onCreate, and confirming
 * the dialog calls logout() on that same view model. Each onStart hands this activity to the
 * application's splash hook.
 */
package com.callefen.aria.widgets.compose

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.callefen.aria.R
import com.callefen.aria.view.LogoutViewModel
import com.callefen.aria.view.util.onStartShowSplash

abstract class BaseComposeActivity : ComponentActivity() {
    /**
     * When overridden to false, logout events still arrive but no dialog is shown.
     */
    open val showLogout: Boolean = true

    private val logoutViewModel: LogoutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logoutViewModel.onLogoutEvent.observe(this) {
            if (showLogout) {
                val title = getString(R.string.login_again)
                val alertDialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .setTitle(title)
                    .setMessage("")
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        logoutViewModel.logout()
                    }
                    .create()
                alertDialog.show()
            }
        }
    }

        override fun attachBaseContext(newBase: Context) {
            super.attachBaseContext(newBase)
            // This is a copy, so newBase's configuration stays unchanged; a scale of 1.5 becomes
            // 1.3, while 1.0 passes through as is.
            val config = Configuration(newBase.resources.configuration)

            // Cap the system font scale
            if (config.fontScale > 1.3f) {
                config.fontScale = 1.3f
            }

            // This must run here, before resources are first read, or the platform rejects the
            // override.
            applyOverrideConfiguration(config)
        }

    protected open fun onStartActivityAnimations(): Array<Int> = arrayOf(0, 0)
    protected open fun onFinishActivityAnimations(): Array<Int> = arrayOf(0, 0)

    override fun finish() {
        super.finish()
        // Both hooks default to 0, which turns off the exit animation.
        overridePendingTransition(
            onFinishActivityAnimations()[0],
            onFinishActivityAnimations()[1]
        )
    }

    override fun onStart() {
        super.onStart()
        val activity = this
        application.apply { this.onStartShowSplash(activity) }
    }
}
