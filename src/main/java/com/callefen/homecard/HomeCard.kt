/*
 * A mapped home card: its components plus in-card and footer flags.
 */
package com.callefen.homecard

data class HomeCard(
    val components: List<HomeCardComponent>,
    val inCard: Boolean = true,
    val footer: Boolean = false
)
