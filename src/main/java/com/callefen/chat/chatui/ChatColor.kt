/*
 * Named color roles, with constant names used exactly as written.
 */
package com.callefen.chat.chatui

enum class ChatColor {
    bg,
    primaryButtonBg,
    secondaryText,
    blue,
    text,
    textMine,
    primaryButtonText
}
