package com.callefen.spirometry.measurement.feature.perform

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Draws a drawable as it is; used by the toolbar previews.
 */
@Composable
internal fun PreviewImage(@DrawableRes image: Int) {
    Image(painter = painterResource(image), contentDescription = null)
}
