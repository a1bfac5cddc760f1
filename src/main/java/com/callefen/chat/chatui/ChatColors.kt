/*
 * Holds the chat UI's colors as an immutable data class, so a variant is made with copy() by
 * overriding only the fields that differ.
 */
package com.callefen.chat.chatui

import androidx.compose.ui.graphics.Color
import com.callefen.shared.theme.NuvoPalette

/**
 * Bubble, border and banner colors default to palette shades. The remaining fields default to
 * Color.Unspecified, Compose's marker for no color, and keep it unless a caller supplies a value.
 */
data class ChatColors(
     val chatS: Color = NuvoPalette.Blue.s10,
     val chatSms: Color = NuvoPalette.Blue.s20,
     val chatR: Color = NuvoPalette.Green.s20,
     val chatRSms: Color = NuvoPalette.Green.s00,
     val chatBorder: Color = NuvoPalette.Tones.s40,
     val skeletonBackground: Color = Color(0xB2DEE2E6),
     val newMessageBackground: Color = NuvoPalette.Green.s70,
     val disconnectedMessageBackground: Color = NuvoPalette.Tones.s10,
     val connectedBackground: Color = NuvoPalette.Green.s70,
     val primaryButtonBg: Color = Color.Unspecified,
     val primaryButtonDisabledBg: Color = Color.Unspecified,
     val border: Color = Color.Unspecified,
     val disabledBorder: Color = Color.Unspecified,
     val blue: Color = Color.Unspecified,
     val red: Color = Color.Unspecified,
     val green: Color = Color.Unspecified,
     val inboxBackground: Color = Color.Unspecified,
     val surfaceBackground: Color = Color.Unspecified,
     val highlightBackground: Color = Color.Unspecified,
     val lowlightBackground: Color = Color.Unspecified,
     val textHigh: Color = Color.Unspecified
)
