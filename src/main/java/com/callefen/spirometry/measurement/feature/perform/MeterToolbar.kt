/*
 * Builds the flat, shadowless bars for the measurement screens. Every bar except MeterTopBarEmpty
 * passes its content to BarContent, which puts a full-width, padded Box inside a TopAppBar.
 * Children of that Box place themselves with BoxScope alignment: BarLabel centres an optional pill
 * label, EndButton pins a tinted icon to the end edge, and back or close buttons sit at the start
 * edge. The private previews stack these bars under sample device images inside DefaultNuvoTheme.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

/**
 * Shows an optional centred label with a red text button at the end. text is a string resource id
 * resolved through stringResource, so passing a plain number that is not a resource fails at
 * lookup; a null label draws no pill.
 */
@Composable
fun MeterTopBarText(
    label: String? = null,
    text: Int,
    action: () -> Unit
) {
    // The label is composed before the Row, so where the two overlap the button is drawn on top.
    BarContent {
        BarLabel(label = label)
        // Aligning the Row to CenterEnd keeps the button at the end edge, independent of the
        // centred label.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    end = 8.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                onClick = action,
            ) {
                Text(
                    text = stringResource(text),
                    color = AppTheme.colors.redAccent,
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.textBold15h24
                )
            }
        }
    }
}

/**
 * Puts a back arrow at the start, the label in the centre and a question-mark icon at the end.
 * label has no default, so callers must pass null explicitly to hide it.
 */
@Composable
fun MeterTopBarInfoHelp(
    label: String?,
    help: () -> Unit,
    backToStart: () -> Unit
) {
    BarContent {
        // Only this icon button aligns itself; the label and end icon position themselves inside
        // their own helpers.
        IconButton(modifier = Modifier.align(Alignment.CenterStart), onClick = backToStart) {
            Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = "back")
        }
        BarLabel(label = label)
        EndButton(
            contentDescription = "info",
            icon = R.drawable.ic_question_mark,
            action = help
        )
    }
}

/**
 * The settings icon at the end and the close icon at the start both invoke the same action lambda.
 * The default is a no-op, which the preview relies on.
 */
@Composable
fun MeterBottomBar(
    action: () -> Unit = {}
) {
    BarContent {
        EndButton(
            contentDescription = "settings",
            icon = R.drawable.ic_setting,
            action = action
        )
        IconButton(
            onClick = action,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close"
            )
        }
    }
}

/**
 * Passes an empty lambda, giving a blank bar with the same background and padding as the filled
 * bars.
 */
@Composable
fun MeterBottomBarEmpty() {
    BarContent {
    }
}

/**
 * Declared on BoxScope so it can call align; it can only be used inside BarContent or another Box.
 * The icon is fixed at 20dp and tinted with the primary colour whatever the drawable's own colours
 * are.
 */
@Composable
private fun BoxScope.EndButton(
    contentDescription: String,
    @DrawableRes icon: Int,
    action: () -> Unit = {}
) {
    IconButton(
        onClick = action,
        modifier = Modifier.align(Alignment.CenterEnd)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.primary
        )
    }
}

/**
 * Zero elevation and the onPrimary background make the bar blend with the screen. The 16dp start
 * and 8dp end padding apply to every child, so CenterStart and CenterEnd are measured inside that
 * inset.
 */
@Composable
private fun BarContent(
    content: @Composable BoxScope.() -> Unit
) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = AppTheme.colors.onPrimary,
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 8.dp,
                )
        ) {
            content()
        }
    }
}

/**
 * Draws nothing at all for a null label. Otherwise the text gets 24dp horizontal and 6dp vertical
 * padding inside a light-blue rounded box, so the pill grows with the label length.
 */
@Composable
private fun BoxScope.BarLabel(label: String?) {
    if (label != null) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    color = ColorPalette.blueLight,
                    shape = RoundedCornerShape(10.dp)
                )
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(
                    horizontal = 24.dp,
                    vertical = 6.dp
                ),
                color = AppTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.textNormal16h24
            )
        }
    }
}

/**
 * Uses TopAppBar's slot form with empty slots instead of BarContent, so no inner Box or padding is
 * created, only the background colour and height.
 */
@Composable
fun MeterTopBarEmpty() {
    TopAppBar(
        title = { },
        navigationIcon = null,
        actions = { },
        backgroundColor = AppTheme.colors.onPrimary,
        elevation = 0.dp,
    )
}

/**
 * Each preview wraps its bars in a rounded box with a differing background colour, which makes the
 * bar's own onPrimary background visible against it.
 */
@Preview
@Composable
private fun PreviewMeterScaffoldTextEnd() {
    DefaultNuvoTheme {
        Box(
            modifier =
                Modifier.background(
                    color = AppTheme.colors.secondaryBackground6,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            Column {
                PreviewImage(R.drawable.im_device_ok_top)
                MeterTopBarText(
                    label = stringResource(R.string.sensor_test_headline),
                    text = R.string.toolbar_skip,
                    action = {}
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewMeterScaffoldInfoHelp() {
    DefaultNuvoTheme {
        Box(
            modifier =
                Modifier.background(
                    color = AppTheme.colors.onPrimary,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            Column {
                PreviewImage(R.drawable.im_device_ok_top)
                MeterTopBarInfoHelp(
                    label = stringResource(R.string.sensor_test_headline),
                    help = {},
                    backToStart = {}
                )
            }
        }
    }
}

/**
 * Shows the empty top bar and the bottom bar framing the two device images, as a full screen would
 * arrange them.
 */
@Preview
@Composable
private fun PreviewMeterTopBottom() {
    DefaultNuvoTheme {
        Box(
            modifier =
                Modifier.background(
                    color = AppTheme.colors.primary,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            Column {
                MeterTopBarEmpty()
                PreviewImage(R.drawable.im_device_ok_top)
                PreviewImage(R.drawable.im_device_ok_bottom)
                MeterBottomBar()
            }
        }
    }
}
