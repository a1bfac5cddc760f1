/*
 * Selects which layout PopupWindow uses as its content and which binding its title and message
 * setters write to.
 */
package com.callefen.aos.ui.util

enum class PopupType {
    ERROR,
    SUCCESS
}
