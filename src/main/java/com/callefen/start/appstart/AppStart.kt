/*
 * Domain model of the app-start data, with defaults that make a no-argument instance possible.
 */
package com.callefen.start.appstart

data class AppStart(
    val showTerms: Boolean = false,
    val rewardWebsiteUrl: String = "http://www.app-vendor.example",
    val features: StartSiteFeatures = StartSiteFeatures(),
    val text: ServerText = ServerText(),
)
