/*
 * Top-level composable lambdas for reward screen slots: two prize icons built from the same raw
 * resource, a large star image, a close icon labelled with the localized back text, and an empty
 * slot.
 */
package com.callefen.reward.action.next

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.callefen.home.R

internal val firstPrizeIcon = @Composable { 
    RewardIcon(R.raw.prize)
}
internal val starImage = @Composable { 
    Image(
        painter = painterResource(R.drawable.star_large),
        contentDescription = null
    )
}
internal val emptyContent = @Composable { 
    /* empty */
}
internal val closeIcon = @Composable { 
    Icon(
        painter = painterResource(R.drawable.ic_close_blue),
        contentDescription = stringResource(com.callefen.translation.R.string.back),
    )
}
internal val secondPrizeIcon = @Composable { 
    RewardIcon(R.raw.prize)
}
