/*
 * Maps questionnaire colour roles to shades of the shared theme colours; each extension getter
 * reads from the AppColors receiver in scope, so it follows whichever theme is active.
 */
package com.callefen.question.ui

import androidx.compose.ui.graphics.Color
import com.callefen.shared.theme.AppColors
import com.callefen.shared.theme.ColorPalette

/**
 * The questionnaire's own colour roles, read as extensions of the theme's colours inside
 * with(QuestionColorPalette) { AppTheme.colors.xxx }.
 */
object QuestionColorPalette {
    /**
     * A fixed palette value, not an extension, so it is the same in every theme.
     */
    val Transparent = ColorPalette.transparent

    val AppColors.blue: Color get() = primary.s700
    val AppColors.optionDividerColor: Color get() = neutral2.s300
    val AppColors.choiceSelectedBackground: Color get() = primary.s200
    val AppColors.unselectedOptionColor: Color get() = neutral2.s600
    val AppColors.bottomProgressBackgroundColor: Color get() = neutral2.s200
    val AppColors.sliderTrackColor: Color get() = neutral2.s300
    val AppColors.sliderTickColor: Color get() = neutral2.s500
}
