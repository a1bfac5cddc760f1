/*
 * Defines the chat screen's first-design colors and text styles and sets the firstTheme flag. A
 * fixed ChatColors palette is built once from ColorPalette. Two composable lookups map each
 * ChatColor or ChatType case to a value read from AppTheme during composition. The palette and the
 * lookups are separate sources, so a change to one does not reach the other.
 */
package com.callefen.chat.chatui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.callefen.common.ui.AppTheme
import com.callefen.shared.theme.ColorPalette

const val firstTheme = true

/**
 * Built once at top level from ColorPalette rather than AppTheme, so it does not follow theme
 * changes made during composition.
 */
val firstDesignChatColors = ChatColors(
    primaryButtonBg = ColorPalette.primary.s700,
    primaryButtonDisabledBg = ColorPalette.primary.s400,
    border = ColorPalette.neutral2.s200,
    disabledBorder = ColorPalette.neutral2.s300,
    skeletonBackground = Color(0xB2DEE2E6),
    blue = ColorPalette.primary.s800,
    red = ColorPalette.error.s700,
    green = ColorPalette.success.s600
)

@Composable
fun getColor(kind: ChatColor): Color {
    // The when is the return value, so it must cover every ChatColor case; adding a case to the
    // enum needs a branch here.
    return when (kind) {
        ChatColor.bg -> AppTheme.colorsLibrary.white
        ChatColor.primaryButtonBg -> AppTheme.colorsLibrary.primary.s700
        ChatColor.secondaryText -> AppTheme.colorsLibrary.neutral2.s700
        ChatColor.blue -> AppTheme.colorsLibrary.primary.s700
        ChatColor.text -> AppTheme.colorsLibrary.black
        ChatColor.textMine -> AppTheme.colorsLibrary.white
        ChatColor.primaryButtonText -> AppTheme.colorsLibrary.white
    }
}

@Composable
fun getTypography(kind: ChatType): TextStyle {
    // Every ChatType case must have a branch, for the same reason as getColor.
    return when (kind) {
        ChatType.labelReg -> AppTheme.typographyLibrary.caption1.reg
        ChatType.h4reg -> AppTheme.typographyLibrary.body1.reg
        ChatType.h3bold -> AppTheme.typographyLibrary.h4.med
    }
}
