/*
 * Sends app analytics to the Datadog RUM monitor. Views are started and stopped by name, and taps,
 * scrolls, custom actions and errors are added as actions or errors. The composable click wrappers
 * log through Timber before running the caller's handler. Most calls pass their attributes through
 * withTime or justTime, which add a minute-precision "recorded" timestamp. The tracking strategy
 * and navigation effect plug the predicates into the SDK's automatic view tracking.
 */
package com.callefen.common.ui.datadog

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.datadog.android.Datadog
import com.datadog.android.compose.NavigationViewTrackingEffect
import com.datadog.android.compose.trackClick
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.rum.tracking.ViewTrackingStrategy
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Standard way for app to track rum actions.
 */
object AnalyticsHelper {

    private val logDateFormat = SimpleDateFormat("yyyy-MMM-dd HH:mm", Locale.US)

    @Composable
    fun click(targetName: String, onClick: () -> Unit): () -> Unit {
        // justTime() is evaluated when this composes, so "recorded" holds the composition time
        // rather than the tap time; the wrapper logs at debug level, then runs onClick.
        return trackClick(targetName, justTime(), onClick = {
            Timber.Forest.tag(An.TAG).d("click $targetName")
            onClick()
        })
    }

    @Composable
    fun click(targetName: String, detail: String, onClick: () -> Unit): () -> Unit {
        return trackClick(targetName, withTime(mapOf("selected" to detail)), onClick = {
            Timber.Forest.tag(An.TAG).v("click $targetName $detail")
            onClick()
        })
    }

    fun viewStart(name: String, detail: String = "", attributes: Map<String, Any> = mutableMapOf()) {
        // Copies the caller's map, so title and message override any keys of the same name in
        // attributes.
        val map = attributes.toMutableMap().apply {
            set("action.target.title", name)
            set("message", detail)
        }
        // The name is also the view key, so viewStop must be called with the same name to end this
        // view.
        GlobalRumMonitor.get().startView(name, name, withTime(map))
    }

    /**
     * A call with only a name resolves to the overload below, which sends no timestamp.
     */
    fun viewStop(name: String, attributes: Map<String, Any> = emptyMap()) {
        GlobalRumMonitor.get().stopView(name, withTime(attributes))
    }

    fun questionnaireStart(questionnaireId: String) {
        GlobalRumMonitor.get().startView("questionnaire", "questionnaire", withTime(mapOf("questionnaireId" to questionnaireId)))
    }

    fun viewStop(name: String) {
        GlobalRumMonitor.get().stopView(name)
    }

    fun trackScroll(scroll: Int, max: Int) {
        // For example, scroll 150 and max 600 give 25, sent as "25"; a positive scroll with max 0
        // divides to Infinity, which toInt turns into Int.MAX_VALUE.
        val percent = ((scroll.toFloat() / max) * 100f).toInt().toString()
        GlobalRumMonitor.get().addAction(RumActionType.SCROLL, "main", withTime(mapOf("percent" to percent)))
    }

    fun trackTap(name: String, attributes: Map<String, Any> = emptyMap()) {
        GlobalRumMonitor.get().addAction(RumActionType.TAP, name, withTime(attributes))
    }

    fun trackError(eventName: String, attributes: Map<String, Any>, throwable: Throwable?) {
        // Unlike the other trackers, attributes go out without a "recorded" timestamp.
        GlobalRumMonitor.get().addError(eventName, RumErrorSource.LOGGER, throwable, attributes)
    }

    fun trackAction(name: String, attributes: Map<String, String>) {
        GlobalRumMonitor.get().addAction(RumActionType.CUSTOM, name, withTime(attributes))
    }

    fun trackCustomAction(name: String, attributes: Map<String, Any> = emptyMap()) {
        Timber.tag(An.TAG).v("track custom $name $attributes")
        GlobalRumMonitor.get().addAction(RumActionType.CUSTOM, name, withTime(attributes))
    }

    fun trackTapContinue() {
        GlobalRumMonitor.get().addAction(RumActionType.TAP, "continue", justTime())
    }

    fun trackTapClose() {
        GlobalRumMonitor.get().addAction(RumActionType.TAP, "close", justTime())
    }

    fun trackTapBack() {
        GlobalRumMonitor.get().addAction(RumActionType.TAP, "back", justTime())
    }

    fun select(name: String, selected: String = "") {
        GlobalRumMonitor.get().addAction(RumActionType.TAP, name, withTime(mapOf("selected" to selected)))
    }

    /**
     * Uploads the user's information to Datadog, if Datadog is initialized.
     */
    fun setUserInfo(profileId: String, name: String = "", providerCode: String) {
        // Returns silently when the SDK is not initialized, so no user info is set.
        if (!Datadog.isInitialized()) return
        Datadog.setUserInfo(
                id = profileId,
                name = name,
                email = null,
                extraInfo = mapOf("providerCode" to providerCode)
        )
    }

    @Composable
    fun ModifyNavigation(controller: NavController) {
        NavigationViewTrackingEffect(
                navController = controller,
                trackArguments = false,
                destinationPredicate = RoutePredicate()
        )
    }

    /**
     * Builds a new strategy on each read; the true flag makes the SDK attach intent extras to
     * activity views.
     */
    val viewTrackingStrategy: ViewTrackingStrategy get() {
        return MixedViewTrackingStrategy(
                true,
                ActivityPredicate(),
                FragmentPredicate(),
                DefaultFragmentPredicate()
        )
    }

    fun trackSnackBarError(title: String, message: String, correlationID: String, error: Throwable?, isNetworkError: Boolean = false) {
        // For example, "Network Error" becomes the action name "NetworkError".
        val actionName = title.replace(" ", "")
        Timber.Forest.tag(An.TAG).v("track snackbar view $title $message $error $isNetworkError")
        val atts = withTime(mapOf("title" to title, "message" to message, "correlationID" to correlationID))
        error?.let {
            GlobalRumMonitor.get().addError(
                    message = "$title($correlationID)",
                    source = if (isNetworkError) RumErrorSource.NETWORK else RumErrorSource.SOURCE,
                    throwable = error,
                    attributes = atts)
        }
        // Starting and at once stopping records a single custom action even when no error was
        // reported.
        GlobalRumMonitor.get().startAction(RumActionType.CUSTOM, actionName, atts)
        GlobalRumMonitor.get().stopAction(RumActionType.CUSTOM, actionName, atts)
    }

    /**
     * The "recorded" key overwrites any caller value under that name.
     */
    private fun withTime(attributes: Map<String, Any?>): MutableMap<String, Any?> {
        return attributes.toMutableMap().apply {
            set("recorded", logDateFormat.format(Date()))
        }
    }

    fun justTime(): Map<String, String> {
        return mapOf("recorded" to logDateFormat.format(Date()))
    }

}
