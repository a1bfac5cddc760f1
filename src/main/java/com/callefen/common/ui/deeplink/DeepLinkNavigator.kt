/*
 * Declares navigation by an action URI string, plus a variant that takes an externalWebBrowser
 * flag.
 */
package com.callefen.common.ui.deeplink

interface DeepLinkNavigator {
    fun navigate(actionUri: String): Boolean
    fun navigateOrWeb(actionUri: String, externalWebBrowser: Boolean): Boolean
}
