package com.callefen.home

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.Dim

/**
 * One shared Modifier; changing it moves every feed section that uses it.
 */
internal object FeedDimensions {
    /**
     * Padding applied to feed sections: 32dp horizontal, 20dp vertical.
     */
    val sectionModifier: Modifier = Modifier.padding(
        start = Dim.d32,
        top = 20.dp,
        end = Dim.d32,
        bottom = 20.dp,
    )
}
