/*
 * Holds three reusable drawing lambdas that fill their parent, taking colors from AppTheme: a
 * primary circle, a plain neutral fill and a neutral circle.
 */
package com.callefen.question.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.callefen.shared.theme.AppTheme

/**
 * Because aspectRatio(1f) follows fillMaxSize, the box stays square, so CircleShape draws a circle
 * rather than an oval.
 */
internal val primaryCircle: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().aspectRatio(1f).background(AppTheme.colors.primary.s700, CircleShape))
}

internal val neutralBackground: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().background(AppTheme.colors.neutral2.s600))
}

internal val neutralCircle: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().aspectRatio(1f).background(AppTheme.colors.neutral2.s600, CircleShape))
}
