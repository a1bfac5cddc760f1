/*
 * Groups the common, primary, secondary and functional color sets, each defaulting to its own
 * parameterless construction.
 */
package com.callefen.shared.theme

data class NuvoColors(
    val all: CommonColors = CommonColors(),
    val primary: Primary = Primary(),
    val secondary: Secondary = Secondary(),
    val functional: Functional = Functional()
)
