/*
 * Callable object whose invoke ignores the TextLayoutResult it receives.
 */
package com.callefen.hub.verify

import androidx.compose.ui.text.TextLayoutResult

object AutoSizeTextLayoutCallback {
    operator fun invoke(result: TextLayoutResult) {}
}
