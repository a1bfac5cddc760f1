package com.callefen.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.shared.theme.R

// Invisible label that only gives the shimmering placeholder button its size while loading
internal val checkBalanceButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text(
            "check your balance",
            modifier = Modifier.background(shimmerAnimation()).alpha(0f),
            color = AppTheme.colorsLibrary.primary.s700,
            fontFamily = FontFamily(Font(R.font.roboto_bold)),
            style = AppTheme.typographyLibrary.h4.med
        )
    }
