/*
 * Draws a bordered reward-progress card: an optional animated icon beside a bold title, a linear
 * bar, then a row with a start label and an end label. ProgressSectionUi reads the icon name, bar
 * fraction and start label from RewardProgress, takes the title and end label as plain strings,
 * and hands each to a private composable. The icon name passes through iconFor, which maps it to a
 * raw Lottie resource and a padding choice, or to nothing. Each part carries a test tag so UI
 * tests can find it, and two previews render the card with sample data.
 */
package com.callefen.reward.progress

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.common.ui.AppTheme
import com.callefen.home.R

@Composable
fun ProgressSectionUi(
    title: String,
    subTitle: String,
    progress: RewardProgress
) {
    Box(
        modifier = Modifier.border(
            width = 1.dp,
            color = AppTheme.colorsLibrary.neutral3.s200,
            shape = RoundedCornerShape(4.dp)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Top padding is zero so the icon row sits against the top border, while the sides and
        // bottom get 12dp.
        Column(
            modifier = Modifier.padding(
                start = 12.dp,
                end = 12.dp,
                top = 0.dp,
                bottom = 12.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // RewardIcon may emit nothing for an unknown name, in which case the title starts
                // at the row's left edge.
                RewardIcon(progress.icon)
                ProgressTitle(title)
            }
            Spacer(Modifier.size(4.dp))
            RewardProgressBar(progress.progress)
            Spacer(Modifier.size(4.dp))
            ProgressSubtitle(progress.subtitleStart, subTitle)
        }
    }
}

@Composable
private fun RewardIcon(icon: String) {
    // Unknown icon names render nothing
    val (resource, paddingSmall) = iconFor(icon) ?: return
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.testTag("rewardIcon")
    ) {
        // Resolves to the Int overload, which draws the animation; this Box only centers it and
        // carries the test tag.
        RewardIcon(resource, paddingSmall)
    }
}

@Composable
private fun RewardIcon(resource: Int, paddingSmall: Boolean = true) {
    // The composition is null until the raw resource has loaded, and LottieAnimation draws nothing
    // meanwhile.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resource))
    LottieAnimation(
        composition,
        modifier = Modifier
            .size(48.dp)
            .padding(bottom = if (paddingSmall) 3.dp else 6.dp)
    )
}

/**
 * Matching ignores case, so "Lottie_Prize" lowers to "lottie_prize" and yields (R.raw.prize,
 * false). Both the underscored and the joined spellings are accepted, and any other name yields
 * null.
 */
private fun iconFor(iconStr: String): Pair<Int, Boolean>? {
    val icon = iconStr.lowercase()
    return when (icon) {
        "lottie_prize"  , "lottieprize"-> R.raw.prize to false
        "lottiestar", "lottie_star"  -> R.raw.star to true
        else -> null
    }
}

@Composable
private fun ProgressTitle(title: String) {
    // fillMaxWidth here takes the width left in the row after the icon, so long titles wrap beside
    // it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("progressTitle"),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = title,
            style = AppTheme.typographyLibrary.h5.bold,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun RewardProgressBar(progress: Float) {
    // progress is a fraction of the track, e.g. 0.3f fills 30%; the clip rounds the 8dp bar to
    // match the card's corners.
    LinearProgressIndicator(
        modifier = Modifier
            .testTag("progressBar")
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        progress = progress,
        color = AppTheme.colorsLibrary.primary.s900,
        backgroundColor = AppTheme.colorsLibrary.primary.s400
    )
}

@Composable
private fun ProgressSubtitle(
    subTitleStart: String,
    subTitle: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = subTitleStart,
            style = AppTheme.typographyLibrary.h7.med,
            modifier = Modifier.testTag("subtitleStart")
        )
        // The weighted spacer takes all free width, pushing subTitle to the right end, e.g. "$0"
        // at left and "$75" at right.
        Spacer(Modifier.weight(1f))
        Text(
            text = subTitle,
            style = AppTheme.typographyLibrary.h7.med,
            modifier = Modifier.testTag("subtitle")
        )
    }
}

/**
 * Shows a long title wrapping beside the prize icon.
 */
@Preview(showSystemUi = true)
@Composable
fun PreviewRewardSectionPrize() {
    Column {
        ProgressSectionUi(
            title = "You've earned the yearly limit of $75. " +
                    "Keep up the great work - new rewards " +
                    "will be available next year.",
            subTitle = "$75",
            progress = RewardProgress("$25", 251f,"lottie_prize")
        )
    }
}

/**
 * Shows the bar partly filled at 0.3 with a short title.
 */
@Preview(showSystemUi = true)
@Composable
fun PreviewRewardSectionHalf() {
    Column {
        ProgressSectionUi(
            title = "You're off to a great start",
            subTitle = "$75",
            progress = RewardProgress("$0", 0.3f,"lottie_prize")
        )
    }
}
