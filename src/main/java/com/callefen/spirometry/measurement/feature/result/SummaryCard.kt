/*
 * Renders one test result as a card: a percentage shown inside a circular gauge, the measured
 * value below it, and a label with a "predicted" caption underneath. SummaryCard overlays two
 * CircularProgressIndicators, a full light ring and a primary-colored arc, on a centered column of
 * text inside a Box. The label text and its caption sit below that Box. Every test tag is built
 * from the label, so UI tests can find each part of a given card. PreviewCard shows the card
 * inside the theme with sample values.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.roundEven
import com.callefen.spirometry.measurement.utils.ui.toDp

/**
 * The percent value drives both the number shown and the length of the arc. The label is displayed
 * and also prefixes all four test tags, so two cards with the same label on one screen would share
 * tags.
 */
@Composable
fun SummaryCard(
    percent: Int,
    actualTestValue: Float,
    label: String,
    modifier: Modifier
) {
    Card(
        modifier = modifier,
        elevation = 10.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = CenterHorizontally
        ) {
            // IntrinsicSize.Min makes the Box only as wide as its children's minimum intrinsic
            // width, so the 112sp spacer fixes the square that both rings fill through
            // fillMaxWidth.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .width(IntrinsicSize.Min),
                contentAlignment = Alignment.Center
            ) {
                // The size is given in sp and converted to dp, so the ring grows with the user's
                // font scale together with the text inside it.
                Spacer(modifier = Modifier.size(112.sp.toDp()))
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(5.sp.toDp()))
                    Row(
                        modifier = Modifier.padding(start = 8.sp.toDp()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "$percent",
                            style = AppTheme.typography.textNormal30,
                            modifier = Modifier.testTag(
                                "$label percent"
                            )
                        )
                        // The Row aligns its children to the top, so this 6dp top padding drops
                        // the smaller percent symbol down next to the larger number.
                        Text(
                            text = stringResource(
                                R.string.symbol_percent
                            ),
                            style = AppTheme.typography.textNormal16h24,
                            modifier = Modifier.padding(top = 6.dp)
                        )
                    }
                    // The measured value goes through roundEven(2) before it is inserted into the
                    // volume_format string resource.
                    Text(
                        text = stringResource(
                            R.string.volume_format,
                            actualTestValue.roundEven(2)
                        ),
                        style = AppTheme.typography.textNormal12,
                        modifier = Modifier.testTag("$label value"),
                        color = ColorPalette.black50
                    )
                }
                // Full background ring behind the actual progress
                CircularProgressIndicator(
                    progress = 100f,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(TopCenter)
                        .fillMaxWidth(),
                    color = ColorPalette.blueLight,
                    strokeWidth = 4.dp
                )
                // Dividing by 100f keeps the math in floating point, whereas Int division would
                // turn 98/100 into 0. With percent = 98 the arc covers 0.98 of the circle. This
                // indicator is declared after the background ring, so it is drawn on top of it.
                CircularProgressIndicator(
                    progress = percent / 100f,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(TopCenter)
                        .fillMaxWidth()
                        .testTag("$label progress"),
                    color = AppTheme.colors.primary,
                    strokeWidth = 4.dp
                )
            }
            // The gap is in sp, so it scales with font size the same way as the gauge.
            Spacer(modifier = Modifier.height(15.sp.toDp()))
            Text(
                text = label,
                style = AppTheme.typography.textNormal16,
                modifier = Modifier.testTag("$label label")
            )
            // The bottom padding of 11dp here is the only spacing between the last line of text
            // and the bottom edge of the card.
            Text(
                text = stringResource(
                    R.string.test_result_details_predicted
                ),
                style = AppTheme.typography.textNormal12,
                modifier = Modifier
                    .padding(bottom = 11.dp)
                    .testTag("$label predictedlabel"),
                color = ColorPalette.black50
            )
        }
    }
}

@Preview
@Composable
private fun PreviewCard() {
    DefaultNuvoTheme {
        // With percent = 98 the preview draws an arc of 0.98 of the ring. The sample value
        // 98.45353 shows how a long decimal looks after rounding.
        SummaryCard(
            percent = 98,
            actualTestValue = 98.45353f,
            label = "FVC",
            modifier = Modifier
                .padding(horizontal = 16.sp.toDp())
        )
    }
}
