/*
 * Callbacks the feed uses for loading, refreshing and navigating away.
 */
package com.callefen.home

/**
 * Feed navigation callbacks.
 */
interface FeedDisplayActions {
    fun back()

    fun initialLoad()

    fun navigateToAction(action: String?, externalWebBrowser: Boolean)

    fun refresh()
}
