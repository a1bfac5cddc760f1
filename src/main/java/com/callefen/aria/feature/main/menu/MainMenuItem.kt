/*
 * Holds one main-menu entry: where it navigates, an optional questionnaire for its label and icon,
 * behaviour flags, and a hook run before navigation. Every field has a default.
 */
package com.callefen.aria.feature.main.menu

import com.callefen.navigation.EmptyRoute
import com.callefen.navigation.NavRoute
import com.callefen.question.model.Questionnaire

data class MainMenuItem(
    val route: NavRoute = EmptyRoute,
    val questionnaire: Questionnaire? = null,
    val dismissing: Boolean = false,
    val clearAfterClick: Boolean = false,
    val isLoadingIndicator: Boolean = false,
    val isReplacing: Boolean = false,
    val beforeStart: () -> Unit = {}
)
