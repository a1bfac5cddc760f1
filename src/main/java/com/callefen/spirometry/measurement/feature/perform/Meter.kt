/*
 * Draws a vertical breathing meter in which a ball image moves along a narrow column, with a
 * target image at the top or bottom. Meter turns a BallState into a vertical offset, an optional
 * horizontal offset and an animation duration. It passes these to the private drawers for the
 * background, the path, the target and the ball. The ball's y offset and its alpha animate
 * separately, so the ball fades only after it has settled at half height with the state complete.
 * The fade reports its end through onDoneAnimatingComplete.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

@Composable
fun Meter(
    ballState: BallState,
    onDoneAnimatingComplete: () -> Unit = {},
) {

    // maxHeight and maxWidth from this scope feed every offset below; the column is fixed at 46dp
    // wide and fills the available height.
    BoxWithConstraints(
        modifier = Modifier
            .width(46.dp)
            .fillMaxHeight(),
    ) {

        // Serves both as the DoneAnimation target and as the exact value the fade-out check below
        // compares against.
        val halfMaxHeightOfMeter = remember { BallHeightCalculator.percentOfMaxHeight(maxHeight, .5f) }

        // In ExhaleUp and InhaleDown the near flag switches to BallHeightCalculator's
        // at-current-height offset. Path and NotStarted use the plain percentage of maxHeight, and
        // DoneAnimation parks the ball at half height.
        val percentHeightToAnimateTo = when (ballState.target) {
            MeterDisplayType.ExhaleUp,
            MeterDisplayType.InhaleDown -> if (ballState.near) {
                BallHeightCalculator.randomYOffsetAtCurrentHeight(maxHeight, ballState.percentage)
            } else {
                BallHeightCalculator.percentOfMaxHeight(maxHeight, ballState.percentage)
            }
            MeterDisplayType.Path,
            MeterDisplayType.NotStarted -> BallHeightCalculator.percentOfMaxHeight(maxHeight, ballState.percentage)
            MeterDisplayType.DoneAnimation -> halfMaxHeightOfMeter
        }

        // Used as the tween duration, not as a delay. 0 makes the ball jump at once for Path and
        // NotStarted, 110 ms smooths each breathing update, and 1000 ms slides the ball to the
        // middle at the end.
        val animationDelay = when (ballState.target) {
            MeterDisplayType.ExhaleUp,
            MeterDisplayType.InhaleDown -> 110
            MeterDisplayType.Path,
            MeterDisplayType.NotStarted -> 0
            MeterDisplayType.DoneAnimation -> 1000
        }

        // Non-zero only when near is set in ExhaleUp, InhaleDown or Path; NotStarted and
        // DoneAnimation keep the ball at 0dp horizontally.
        val ballOffsetX = when {
            ballState.target == MeterDisplayType.NotStarted -> 0.dp
            ballState.target == MeterDisplayType.DoneAnimation -> 0.dp
            ballState.near -> BallHeightCalculator.randomXOffset(maxWidth)
            else -> 0.dp
        }

        val ballOffsetY = animateDpAsState(
            targetValue = percentHeightToAnimateTo,
            animationSpec = tween(
                durationMillis = animationDelay,
                easing = LinearEasing
            )
        )

        // Exact equality holds only once the Dp animation has reached halfMaxHeightOfMeter, so the
        // fade waits for the DoneAnimation slide to finish. With complete set and the ball
        // starting elsewhere, it disappears about 1000 + 200 = 1200 ms after the target changes.
        val alpha = if (ballOffsetY.value == halfMaxHeightOfMeter && ballState.complete) {
            0f
        } else {
            1f
        }

        // finishedListener runs after any completed alpha animation, so the callback also fires if
        // alpha later animates back to 1f.
        val alphaBall by animateFloatAsState(
            targetValue = alpha,
            animationSpec = tween(
                durationMillis = 200,
                easing = LinearEasing
            ),
            finishedListener = { onDoneAnimatingComplete() }
        )

        // the background fades out once the measurement is complete
        BallBackground(ballState.complete)
        // Drawn after the background and before the ball, so the ball image sits on top of the
        // path and target in the Box.
        BallPathAndTarget(ballState.target, maxHeight, ballOffsetY.value)
        BallWithOffset(ballOffsetX, ballOffsetY.value, alphaBall)

    }
}

/**
 * Fades the light-blue rounded backdrop to transparent over 1000 ms once complete becomes true,
 * and back if it turns false.
 */
@Composable
private fun BallBackground(complete: Boolean) {

    val alphaAnim = animateFloatAsState(
        targetValue = if (complete) 0f else 1f,
        animationSpec = tween(
            durationMillis = 1000,
            easing = LinearEasing
        )
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(alphaAnim.value)
            .background(
                color = ColorPalette.blueLight,
                shape = RoundedCornerShape(30.dp)
            )
            .testTag("ball background")
    )
}

@Composable
private fun BallPathAndTarget(type: MeterDisplayType, maxHeight: Dp, ballOffsetY: Dp) {

    // The path is hidden for DoneAnimation, so only the ball remains as it moves to the middle.
    if (type != MeterDisplayType.DoneAnimation) {
        BallPath(maxHeight, ballOffsetY)
    }

    when (type) {
        MeterDisplayType.ExhaleUp -> { TargetImageUp() }
        MeterDisplayType.InhaleDown -> { TargetImageDown() }
        MeterDisplayType.DoneAnimation,
        MeterDisplayType.Path,
        MeterDisplayType.NotStarted -> {
            //no-op
        }
    }
}

@Composable
private fun TargetImageUp() {
    // Mirrors TargetImageDown: the same BallHeightCalculator spacing is applied as top padding
    // here and as bottom padding there.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = BallHeightCalculator.distanceTopOfBallToTopOfMeter
            )
            .testTag("ball target image up")
            ,
        contentAlignment = Alignment.Center,
    ) {
        BallTargetUp()
    }
}

@Composable
private fun TargetImageDown() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                bottom = BallHeightCalculator.distanceTopOfBallToTopOfMeter
            )
            .testTag("ball target image down")
            ,
        contentAlignment = Alignment.BottomCenter,
    ) {
        BallTargetDown()
    }
}

/**
 * The gradient strip runs from the ball's current y down to 8dp above maxHeight. For example, with
 * maxHeight 400dp and ballOffset 100dp, the box is 392dp tall and the top padding leaves 292dp of
 * gradient below the ball.
 */
@Composable
private fun BallPath(maxHeight: Dp, ballOffset: Dp) {

    Box(
        modifier = Modifier
            .height(maxHeight - 8.dp)
            .padding(
                start = 4.dp,
                top = ballOffset,
                end = 4.dp
            )
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorPalette.blue,
                        ColorPalette.transparentBlue18
                    )
                ),
                shape = RoundedCornerShape(30.dp)
            )
            .testTag("ball path"))

}

/**
 * absoluteOffset moves the image in absolute left and right terms, so ballOffsetX shifts the same
 * way in right-to-left layouts. The 4dp side padding matches the path's inset.
 */
@Composable
private fun BallWithOffset(ballOffsetX: Dp, ballOffsetY: Dp, alpha: Float = 1f) {

    val resource: Painter = painterResource(R.drawable.ic_measure_ball)

    Image(
        painter = resource,
        contentDescription = null,
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = 4.dp,
                end = 4.dp
            )
            .absoluteOffset(ballOffsetX, ballOffsetY)
            .testTag("ball"),
        alignment = Alignment.Center,
        alpha = alpha
    )
}

/**
 * Shows the idle state, with the ball at percentage 0 and no target image.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMeter() {
    DefaultNuvoTheme {
        Meter(BallState(target = MeterDisplayType.NotStarted, allowWiggle = true, percentage = 0f))
    }
}

/**
 * Shows the inhale state, with TargetImageDown drawn at the bottom and the ball placed for a
 * percentage of .91.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMeterDown() {
    DefaultNuvoTheme {
        Meter(BallState(target = MeterDisplayType.InhaleDown, allowWiggle = true, percentage = .91f))
    }
}
