package com.callefen.shared.theme

import androidx.annotation.DrawableRes

/**
 * Drawable ids of the kit's icons, for painterResource.
 */
object Icons {
    @DrawableRes
    val Cancel: Int = R.drawable.ic_close_blue
}
