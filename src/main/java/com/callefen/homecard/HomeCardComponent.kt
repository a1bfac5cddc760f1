/*
 * One mapped component; subType defaults to External only when a caller omits it.
 */
package com.callefen.homecard

data class HomeCardComponent(
    val title: String,
    val subType: Subtype = Subtype.External,
    val link: String,
    val style: Style
)
