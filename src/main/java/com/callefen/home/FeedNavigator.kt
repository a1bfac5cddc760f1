package com.callefen.home

import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.navigation.RouteNavigator

/**
 * Navigation handler for the feed.
 *
 * Forwards navigation URLs to [deepLinkNavigator] (deep link or web) and back navigation to [routeNavigator].
 */
class FeedNavigator(
    private val deepLinkNavigator: DeepLinkNavigator,

    private val routeNavigator: RouteNavigator,
) : FeedDisplayActions {
    /**
     * Both are no-ops here; this class only handles navigation.
     */
    override fun initialLoad() {
    }

    override fun refresh() {
    }

    override fun navigateToAction(navigationUrl: String?, externalWebBrowser: Boolean) {
        // A null URL is dropped before reaching the deep link navigator.
        navigationUrl ?: return
        deepLinkNavigator.navigateOrWeb(navigationUrl, externalWebBrowser)
    }

    override fun back() {
        routeNavigator.navigateUp()
    }
}
