/*
 * Holds one site's long name, empty unless supplied.
 */
package com.callefen.aria.domain.model

data class Site(val longName: String = "")
