/*
 * Draws a loading skeleton for a feed goal card: a circular placeholder and five bars stacked in a
 * Column, each painted with shimmerAnimation(). Every child holds real content (the flag icon or a
 * translated goal string), but alpha(0f) comes after the background in its modifier chain, so only
 * the content is hidden and the shimmer stays visible. Fixed heights and widths, not the content,
 * set each placeholder's size. Each child's align(CenterHorizontally) overrides the Column's Start
 * alignment.
 */
package com.callefen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.R
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.translation.R as TranslationR

/**
 * Takes no parameters or state, so every call draws the same skeleton.
 */
@Composable
fun LoadingFeedGoalPlaceholder() {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clip(CircleShape) comes before background, so the shimmer fills a 48dp circle. The icon,
        // drawn under alpha(0f), still takes up its space but never shows.
        Image(
            painter = painterResource(R.drawable.ic_icon_flag),
            contentDescription = stringResource(TranslationR.string.flag),
            modifier = Modifier
                .clip(CircleShape)
                .align(Alignment.CenterHorizontally)
                .size(48.dp)
                .background(shimmerAnimation())
                .alpha(0f)
        )
        // The 90dp side padding sits outside the background, so the 18dp bar spans the width minus
        // 180dp. For example, a 328dp column gives a 148dp bar.
        Text(
            modifier = Modifier
                .padding(start = 90.dp, end = 90.dp, top = 16.dp)
                .height(18.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(shimmerAnimation())
                .alpha(0f),
            text = stringResource(TranslationR.string.my_goal_is),
        )
        // The message bars are only 6dp tall and span the full width. This first one sits 20dp
        // below the title bar, and each later one sits 8dp below the previous bar.
        Text(
            modifier = Modifier
                .padding(top = 20.dp)
                .height(6.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(shimmerAnimation())
                .alpha(0f),
            text = stringResource(TranslationR.string.my_goal_message),
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(6.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(shimmerAnimation())
                .alpha(0f),
            text = stringResource(TranslationR.string.my_goal_message),
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(6.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(shimmerAnimation())
                .alpha(0f),
            text = stringResource(TranslationR.string.my_goal_message),
        )
        // This is the last of four identical message bars. Adding or removing one changes only the
        // block's height.
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(6.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(shimmerAnimation())
                .alpha(0f),
            text = stringResource(TranslationR.string.my_goal_message),
        )
    }
}
