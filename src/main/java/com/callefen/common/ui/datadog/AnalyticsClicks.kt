package com.callefen.common.ui.datadog

import androidx.compose.runtime.Composable

/**
 * Click tracking using Datadog RUM.
 *
 * In the Composable UI wrap the click handler:
 *      An.click(title) {
 *         // Do Something Here
 *      }
 *
 */
object An {

    /**
     * Timber tag shared by every analytics log line in AnalyticsHelper.
     */
    const val TAG = "AAA"

    @Composable
    fun click(targetName: String, onClick: () -> Unit): () -> Unit {
        return AnalyticsHelper.click(targetName, onClick)
    }

    @Composable
    fun click(targetName: String, detail: String, onClick: () -> Unit): () -> Unit {
        return AnalyticsHelper.click(targetName, detail, onClick)
    }

    /**
     * Tracking of button that says "continue":
     * call this as a wrapper around the click handler
     *
     * ex.
     *  doSomething() -> instead becomes
     *  An.clickContinue { doSomething() }
     *
     *  everything else is the same as before
     *
     */
    @Composable
    fun clickContinue(onClick: () -> Unit): () -> Unit {
        // The fixed target names "continue", "close" and "back" match those in
        // AnalyticsHelper.trackTapContinue and its siblings, so Compose and non-Compose taps
        // report under the same action name.
        return AnalyticsHelper.click("continue", onClick)
    }

    @Composable
    fun clickClose(onClick: () -> Unit): () -> Unit {
        return AnalyticsHelper.click("close", onClick)
    }

    @Composable
    fun clickBack(onClick: () -> Unit): () -> Unit {
        return AnalyticsHelper.click("back", onClick)
    }

}
