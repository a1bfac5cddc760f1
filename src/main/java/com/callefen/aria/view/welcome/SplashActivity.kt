/*
 * Entry screen that reads the launch inputs and hands them to the Compose splash UI, which decides
 * where to go next. onCreate clears the app's killedBySystem flag and, on Android 12 and later,
 * holds back drawing of the content view. It then takes a deep link from the intent data or from a
 * notification extra and renders SplashUi with the view model.
 */
package com.callefen.aria.view.welcome

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.callefen.aria.AriaApp
import com.callefen.common.ui.AriaNuvoTheme
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity :
    Hilt_SplashActivity(),
    AnalyticsName by NamedAnalytics("splash") {

    companion object {
        private const val ACTION_LINK = "actionLink"
        private const val NOTIFICATION_ID = "registrationId"

        /**
         * Replaces the calling activity with a new splash screen; startAnimations must hold at
         * least two entries, used as the enter and exit transitions, and the caller is finished
         * afterwards.
         */
        fun start(activity: Activity, startAnimations: Array<Int>) {
            activity.startActivity(Intent(activity, SplashActivity::class.java))
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
            activity.finish()
        }
    }

    override val showLogout: Boolean
        get() = false
    private val viewModel: SplashActivityViewModel by viewModels()

    /**
     * killedBySystem is reset to false on every creation, before the superclass setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as AriaApp).killedBySystem = false
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            addInitialDataListener()
        }
        // The extras may be absent, so both notification values then default to null.
        val bundle = intent.extras
        val notificationLink =
            if (bundle != null) bundle.getString(ACTION_LINK) else null
        val notificationId =
            if (bundle != null) bundle.getString(NOTIFICATION_ID) else null
        // The intent's data URI wins over the notification's actionLink; for example, a
        // notification with an actionLink but no data yields Uri.parse of that link, and with
        // neither the deep link is null.
        val deepLink = if (intent.data != null) intent.data
        else if (notificationLink != null) Uri.parse(notificationLink) else null

        setContent {
            AriaNuvoTheme {
                SplashUi(viewModel, deepLink, notificationId)
            }
        }
    }

    // Keeps the content view from drawing; the splash stays until navigation happens.
    private fun addInitialDataListener() {
        findViewById<View>(android.R.id.content).viewTreeObserver.addOnPreDrawListener { false }
    }
}
