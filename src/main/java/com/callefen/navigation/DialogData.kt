/*
 * Content for a yes/no dialog, with an optional route for the yes choice.
 */
package com.callefen.navigation

class DialogData (
    val title: Int,
    val bodyText: Int,
    val yesText: Int,
    val noText: Int,
    val yesRed: Boolean = false,
    val yesNavRoute: NavRoute?
)
