/*
 * Optional call-to-action title and target URI, both null when absent.
 */
package com.callefen.home.model

data class CallToAction(
    val title: String? = null,
    val actionUri: String? = null
)
