/*
 * Base for the app's activities: caps the font scale of the context the activity is attached to,
 * shows a logout dialog whenever LogoutViewModel emits a logout event, applies subclass exit
 * animations on finish and calls onStartShowSplash on each start. Subclasses turn the dialog off
 * with showLogout and pick animations through the overridable methods.
 */
package com.callefen.aria

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.callefen.aria.view.LogoutAlertDialog
import com.callefen.aria.view.LogoutViewModel
import com.callefen.aria.view.util.onStartShowSplash
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class BaseActivity : RxAppCompatActivity() {

    open val showLogout = true

    val logoutViewModel: LogoutViewModel by viewModels()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Returns false for every other item, so the menu event is not consumed and normal
        // handling goes on.
        return false
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)

        // Copies the configuration so the original is not changed; a system font scale of 2.0
        // becomes 1.3, while 1.0 is kept.
        val newConfig = Configuration(context.resources.configuration)
        if (newConfig.fontScale > LOCKED_FONT_SCALE) {
            newConfig.fontScale = LOCKED_FONT_SCALE
        }

        applyOverrideConfiguration(newConfig)
    }

    /**
     * onStartActivityAnimations
     * Description: Specify in/out animations
     */
    protected open fun onStartActivityAnimations(): Array<Int> = arrayOf(0, 0)

    /**
     * onFinishActivityAnimations
     * Description: Specify in/out animations
     * After the activity has been ended with [finish]
     *
     */
    protected open fun onFinishActivityAnimations(): Array<Int> = arrayOf(0, 0)

    override fun finish() {
        super.finish()
        // Called right after super.finish so these animations take the place of the default exit
        // transition; both ids default to 0.
        overridePendingTransition(
            onFinishActivityAnimations()[0],
            onFinishActivityAnimations()[1]
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this activity's lifecycle; subclasses with showLogout false still observe but
        // show no dialog.
        logoutViewModel.onLogoutEvent.observe(this) {
            if (showLogout) {
                val msg = getString(R.string.login_again)
                LogoutAlertDialog.newInstance(msg, "").show(supportFragmentManager, "custom")
            }
        }
    }

    fun openWebView(url: String) {
        val i = Intent()
        i.action = Intent.ACTION_VIEW
        i.addCategory(Intent.CATEGORY_BROWSABLE)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    override fun onStart() {
        super.onStart()

        application.onStartShowSplash(this)
    }

    companion object {
        private const val LOCKED_FONT_SCALE = 1.3f
    }
}
