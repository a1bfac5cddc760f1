/*
 * Holds SkipTextButton's text, enabled flag and click callback; the default empty text hides it.
 */
package com.callefen.question.ui.line

data class SkipTextData(
    val text: String = "",
    val enabled: Boolean = true,
    val onClick: () -> Unit = {},
)
