/*
 * Fixed dp spacing scale, from 4 up to 80, held as constants on a singleton object.
 */
package com.callefen.shared.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object NuvoSize {
    val xxSmall: Dp = 4.dp
    val xSmall: Dp = 8.dp
    val small: Dp = 12.dp
    val base: Dp = 16.dp
    val medium: Dp = 20.dp
    val large: Dp = 24.dp
    val xmLarge: Dp = 28.dp
    val xLarge: Dp = 32.dp
    val xxLarge: Dp = 40.dp
    val huge: Dp = 52.dp
    val xHuge: Dp = 60.dp
    val xxHuge: Dp = 80.dp


    /**
     * Aliases large, so the corner radius is 24.dp and follows any change to large.
     */
    val cornerRadius: Dp = large
}
