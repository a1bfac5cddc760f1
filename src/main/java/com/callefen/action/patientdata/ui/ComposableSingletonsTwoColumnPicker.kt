/*
 * Three composable separators call DotDivider with either the slash or the dot string resource.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.runtime.Composable

import com.callefen.translation.R

// Separators shown between the two picker columns.

internal val slashDivider: @Composable() () -> Unit =
    {
        DotDivider(R.string.slash)
    }

internal val firstDotDivider: @Composable() () -> Unit =
    {
        DotDivider(R.string.dot)
    }

/**
 * This draws the same dot resource as firstDotDivider, as a separate lambda object.
 */
internal val secondDotDivider: @Composable() () -> Unit =
    {
        DotDivider(R.string.dot)
    }
