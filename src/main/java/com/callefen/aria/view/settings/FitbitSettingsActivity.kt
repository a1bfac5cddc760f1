/*
 * Shows whether a Fitbit account is linked and lets the user link or unlink it. Button taps go to
 * the view model, and the view model's UI events, observed in onCreate, switch the views between
 * the connected, not-connected, loading and error states. The login result returns as a redirect
 * URI handled in onNewIntent, which updates the same views directly. The binding is set in
 * onCreate, so both paths need onCreate to have run first.
 */
package com.callefen.aria.view.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.callefen.aria.R
import com.callefen.aria.databinding.ActivityFitbitSettingsBinding
import com.callefen.aria.domain.ext.slideOutRightSlideInLeft
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

/**
 * Analytics calls made here are reported under the name "fitbit", supplied by delegating
 * AnalyticsName to NamedAnalytics.
 */
@AndroidEntryPoint
class FitbitSettingsActivity : Hilt_FitbitSettingsActivity(), AnalyticsName by NamedAnalytics("fitbit") {

    /**
     * Assigned in onCreate, then read by the observers and by onNewIntent; reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var activityFitbitSettingsBinding: ActivityFitbitSettingsBinding

    /**
     * Activity-scoped, so the same view model instance outlives configuration changes.
     */
    private val viewModel: FitbitSettingsActivityViewModel by viewModels()

    /**
     * Handles the login redirect delivered to this existing activity instance and updates the
     * views to match the result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = intent?.data?.toString()?.replace("#_=_", "") ?: ""

        when (data) {
            "aria://fitbit-success-uri" -> {
                activityFitbitSettingsBinding.fitbitImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_fitbit_integrated
                    )
                )
                activityFitbitSettingsBinding.fitbitText.text = resources.getString(R.string.fitbit_connect_2)
                activityFitbitSettingsBinding.integrateFitbit.text = resources.getString(R.string.done)
                viewModel.refreshProfile()
                // Replaces the listener set in onCreate, so after a successful link the button
                // closes the screen instead of starting another login.
                activityFitbitSettingsBinding.integrateFitbit.setOnClickListener {
                    AnalyticsHelper.trackTapClose()
                    finish()
                }
            }

            "aria://fitbit-failure-uri" -> {
                // The failure branch keeps the onCreate listener, so "try again" runs
                // integrateFitbit again.
                activityFitbitSettingsBinding.integrateFitbit.text = resources.getString(R.string.try_again)
                activityFitbitSettingsBinding.fitbitText.text = ""

                PopupWindow.newInstance(this)
                    .show(
                        getString(R.string.error_general_header),
                        getString(R.string.error_general_description2)
                    )
            }
        }
    }

    /**
     * Supplies the animation pair used when this activity finishes.
     */
    override fun onFinishActivityAnimations(): Array<Int> {
        return slideOutRightSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitbit_settings)
        // The views referenced below all come from this binding, whose root becomes the content
        // view.
        activityFitbitSettingsBinding = ActivityFitbitSettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(activityFitbitSettingsBinding.root)
        setSupportActionBar(activityFitbitSettingsBinding.fitbitToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        window.findViewById<View>(android.R.id.content) as View

        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is active.
        viewModel.observeUiModel.observe(this) { event ->
            when (event) {
                is FitbitSettingsActivityViewModel.UiEvent.LogoutSuccess -> {
                    // Returns the screen to the not-connected state: the integrate button is
                    // shown, and the logout button is hidden with its spinner stopped.
                    activityFitbitSettingsBinding.fitbitText.text = resources.getText(R.string.fitbit_connect_1)
                    activityFitbitSettingsBinding.fitbitImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fitbit_not_integrated
                        )
                    )
                    activityFitbitSettingsBinding.integrateFitbit.isVisible = true
                    activityFitbitSettingsBinding.logoutFitbit.isVisible = false
                    activityFitbitSettingsBinding.logoutFitbit.loading = false
                }

                is FitbitSettingsActivityViewModel.UiEvent.LogoutError -> {
                    // Stops the spinner before showing the error, so the button is usable again.
                    activityFitbitSettingsBinding.logoutFitbit.loading = false
                    PopupWindow.newInstance(this)
                        .show(getString(R.string.error_general_header), event.error.toString())
                }

                is FitbitSettingsActivityViewModel.UiEvent.OpenFitbitLoginUrl -> {
                    openWebView(event.url)
                }

                is FitbitSettingsActivityViewModel.UiEvent.AlreadyConnected -> {
                    // Hides the integrate button and shows an enabled logout button.
                    activityFitbitSettingsBinding.fitbitText.text = resources.getText(R.string.fitbit_connect_3)
                    activityFitbitSettingsBinding.integrateFitbit.isVisible = false
                    activityFitbitSettingsBinding.logoutFitbit.isVisible = true
                    activityFitbitSettingsBinding.logoutFitbit.isEnabled = true
                    activityFitbitSettingsBinding.fitbitImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fitbit_integrated
                        )
                    )
                }

                is FitbitSettingsActivityViewModel.UiEvent.ShowLoading -> {
                    // Only the logout button shows progress. LogoutSuccess and LogoutError both
                    // clear this flag again.
                    activityFitbitSettingsBinding.logoutFitbit.loading = true
                }
            }
        }

        // The view model answers a tap with the events handled above, such as OpenFitbitLoginUrl
        // or AlreadyConnected.
        activityFitbitSettingsBinding.integrateFitbit.setOnClickListener {
            AnalyticsHelper.trackTap("integrateFitbit")
            viewModel.integrateFitbit()
        }

        activityFitbitSettingsBinding.logoutFitbit.setOnClickListener {
            AnalyticsHelper.trackTap("logoutFitbit")
            viewModel.logoutFitbit()
        }
    }

    companion object {
        /**
         * startAnimations must hold at least two entries: [0] is the enter animation and [1] the
         * exit animation. Fewer entries throw ArrayIndexOutOfBoundsException after the activity
         * has already been started.
         */
        fun start(activity: Activity, startAnimations: Array<Int>) {
            val startIntent = Intent(activity, FitbitSettingsActivity::class.java)
            activity.startActivity(startIntent)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }
    }
}
