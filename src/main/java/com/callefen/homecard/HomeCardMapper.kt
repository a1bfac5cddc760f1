/*
 * Converts parsed entities into HomeCard models, resolving each component's subtype and style
 * strings to enums.
 */
package com.callefen.homecard

object HomeCardMapper {
    fun map(from: HomeCardEntity): HomeCard =
        HomeCard(from.components.map(::map), from.inCard, from.footer)

    private fun map(from: HomeCardComponentEntity): HomeCardComponent =
        HomeCardComponent(from.title, Subtype.fromString(from.subtype), from.link, Style.fromString(from.style.type))
}
