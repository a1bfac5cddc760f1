/*
 * Draws a target graphic: a red dot inside two stroked rings, next to a column of three dots that
 * fade in one after another toward the rings, hold, then fade out, looping for as long as the
 * strip stays composed. BallTargetUp and BallTargetDown put Target and TargetStrip in opposite
 * order with different colours. Each fade goes through animateIn or animateOut, which wrap one
 * tween-based animate call. Each frame's value is written into a snapshot state list, and the dots
 * read it back as their alpha.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rings sit above the strip, with a 16dp gap; the rings use the primary colour and the dots use
 * the blue set.
 */
@Composable
fun BallTargetUp() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Target()
        }

        Spacer(modifier = Modifier.padding(top = 16.dp))
        TargetStrip(true)
    }
}

/**
 * Mirror of BallTargetUp: the strip sits above the rings, and both the dots and the rings use the
 * white colours.
 */
@Composable
fun BallTargetDown() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TargetStrip(false)

        Spacer(modifier = Modifier.padding(top = 16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Target(false)
        }
    }
}

/**
 * Stacks three centred shapes in one 34dp box, which leaves 30dp after the 2dp padding: an 8dp
 * filled red centre, then rings of 20dp and 32dp. up picks the theme primary for the rings;
 * otherwise they use whiteDot3.
 */
@Composable
internal fun Target(up: Boolean = true) {
    Box(modifier = Modifier
        .size(34.dp)
        .padding(2.dp))
    {
        val color = if (up) AppTheme.colors.primary else ColorPalette.whiteDot3
        CircleCentered(AppTheme.colors.red, 8)
        Ring(color, 20)
        Ring(color, 32)
    }
}

/**
 * Fills the parent so that a ringSize dp square can be centred in it. The stroked radius is half
 * the square's shorter side, so the stroke, whose thickness is in pixels, straddles the square's
 * edge.
 */
@Composable
private fun BoxScope.Ring(color: Color, ringSize: Int, thickness: Float = 4f) {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier
            .size(ringSize.dp)
            .align(Alignment.Center)) {

            Canvas(modifier = Modifier.fillMaxSize()) {
                drawCircle(
                    color = color,
                    radius = this.size.minDimension / 2,
                    center = Offset(this.size.width / 2, this.size.height / 2),
                    style = Stroke(width = thickness)
                )
            }
        }
    }
}

/**
 * The alpha goes through a graphics layer, so the whole clipped disc fades as one; TargetStrip
 * keeps it between 0 and 1.
 */
@Composable
private fun Circle(color: Color, size: Int, alpha: Float = 1f) {
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = alpha)
            .size(size.dp)
            .clip(CircleShape)
            .background(color)
    )
}

@Composable
private fun CircleCentered(color: Color, size: Int) {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(color)
                .align(Alignment.Center)
        )
    }
}

/**
 * Emits the dots and spacers straight into the caller's layout, so it relies on the caller's
 * Column to stack them.
 */
@Composable
internal fun TargetStrip(up: Boolean = true) {
    // Holds one alpha per dot, each starting hidden; writes from the loop trigger recomposition of
    // the dots.
    val alphas = remember { mutableStateListOf(0f, 0f, 0f) }

    val animationDuration = 25
    // With a value of 25, each dot fades over 25 × 15 = 375 ms, so sweeping all three in takes
    // 1125 ms. The hold adds 1500 ms and sweeping out another 1125 ms, then the loop restarts.
    val animationDelay = animationDuration * 60L

    val coroutineScope = rememberCoroutineScope()
    // The constant key starts the loop once per entry into composition; the loop runs in the
    // remembered scope, which is cancelled when TargetStrip leaves composition.
    LaunchedEffect(key1 = "animate") {
        coroutineScope.launch {
            // Fade the dots in one after another, hold, then fade them out the same way.
            while (true) {
                // animateIn suspends until its tween ends, so the dots change strictly in index
                // order and never overlap.
                for (i in alphas.indices) {
                    animateIn(animationDuration) { alpha -> alphas[i] = alpha }
                }
                delay(animationDelay)
                for (i in alphas.indices) {
                    animateOut(animationDuration) { alpha -> alphas[i] = alpha }
                }
            }
        }
    }

    val colors = dotColors(up)

    // alphas[0] always animates first. For up it drives the bottom dot, so the sweep runs upward
    // toward the rings above. For down it drives the top dot, so the sweep runs downward toward
    // the rings below.
    Circle(colors[0], 8, if (up) alphas[2] else alphas[0])

    Spacer(modifier = Modifier.padding(top = 16.dp))
    Circle(colors[1], 8, alphas[1])

    Spacer(modifier = Modifier.padding(top = 16.dp))
    Circle(colors[2], 8, if (up) alphas[0] else alphas[2])
}

/**
 * Index 0 is the colour of the topmost dot as drawn, whichever alpha drives that dot.
 */
private fun dotColors(up: Boolean = true): List<Color> {
    return if (up)
        listOf(ColorPalette.blueDot1, ColorPalette.blueDot2, ColorPalette.blueDot3)
    else
        listOf(ColorPalette.whiteDot1, ColorPalette.whiteDot2, ColorPalette.whiteDot3)
}


/**
 * frameTime times 15 gives the tween length in milliseconds. animate suspends until the tween ends
 * and passes each frame's value to block: from 0 to 1 when animateIn is true, otherwise from 1 to
 * 0.
 */
private suspend fun animateDot(frameTime: Int, animateIn: Boolean, block: (Float) -> Unit) {
    animate(
        initialValue = if (animateIn) 0f else 1f,
        targetValue = if (animateIn) 1f else 0f,
        animationSpec = tween(frameTime * 15),
    ) { t, _ ->
        block(t)
    }
}

internal suspend fun animateIn(frameTime: Int, block: (Float) -> Unit) =
    animateDot(frameTime, true, block)


internal suspend fun animateOut(frameTime: Int, block: (Float) -> Unit) =
    animateDot(frameTime, false, block)

@Preview(name = "Circle preview")
@Composable
private fun MakeCirclePreview() {
    DefaultNuvoTheme {
        CircleCentered(color = Color.Blue, 18)
    }
}

@Preview(name = "Ball Target preview")
@Composable
private fun MakeBallTargetPreview() {
    DefaultNuvoTheme {
        BallTargetUp()
    }
}


@Preview(name = "TargetCircle preview")
@Composable
private fun MakeTargetCirclePreview() {
    DefaultNuvoTheme {
        Target()
    }
}

@Preview(name = "Target Down preview")
@Composable
private fun PreviewTargetDown() {
    DefaultNuvoTheme {
        BallTargetDown()
    }
}

@Preview(name = "Target Strip preview")
@Composable
private fun MakeTargetStripPreview() {
    DefaultNuvoTheme {
        TargetStrip()
    }
}
