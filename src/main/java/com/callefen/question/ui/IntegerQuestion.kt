/*
 * Provides a tappable row that shows an optional integer, and a full-screen overlay in which a
 * bottom sheet picks an integer from a range. The overlay keeps a visibility flag that starts
 * false and is flipped once after the first composition, which drives both the backdrop fade and
 * the sheet's slide-in. While the overlay is in composition, the system bar icon appearance is
 * inverted; it is restored when the overlay leaves. The caller learns the outcome through
 * onDismiss: null when the backdrop is tapped, or the picked number when Done is pressed.
 */
package com.callefen.question.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import com.callefen.question.R
import com.callefen.question.ui.line.LineContent
import com.callefen.question.ui.line.LineQuestionHolder
import com.callefen.question.ui.line.SkipTextData
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.ComposeNumberPicker
import com.callefen.shared.widget.PrimaryButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows label with the current value and a down-arrow icon, and calls selectInt when the row is
 * clicked; a null value is passed on as null text rather than as a number, while e.g. 5 is shown
 * as "5".
 */
@Composable
fun IntegerBackground(
    label: String,
    value: Int? = null,
    skipTextData: SkipTextData,
    selectInt: () -> Unit,
) {
    LineQuestionHolder(
        Modifier,
        showBottomLine = true,
        skipData = skipTextData,
        onClick = selectInt
    ) {
        LineContent(
            label,
            value?.toString(),
            R.drawable.ic_arrow_down
        )
    }
}

/**
 * The caller decides when to remove this overlay from composition; onDispose below only restores
 * the bar appearance at that point.
 */
@Composable
fun IntegerSelectionOverlay(
    title: String,
    unitsLabel: String,
    min: Int,
    max: Int,
    initialNumber: Int,
    onDismiss: (number: Int?) -> Unit = {},
) {
    val view = LocalView.current
    val activity = view.context as? Activity
    val currentWindow = activity?.window

    // Both bar values are read once on first composition, before the effect below inverts them, so
    // onDispose restores the original appearance rather than the inverted one.
    val previousNavBarLightValue = remember {
        WindowCompat.getInsetsController(currentWindow!!, view).isAppearanceLightNavigationBars
    }
    val previousStatusBarLightValue = remember {
        WindowCompat.getInsetsController(currentWindow!!, view).isAppearanceLightStatusBars
    }

    // Starting false lets the first frame draw nothing, so the later switch to true runs the enter
    // slide and the fade.
    var animationVisible by remember { mutableStateOf(false) }

    // The backdrop fades from clear to half-opaque black over 100 ms, linearly; e.g. 50 ms in,
    // alpha is 0.25.
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (animationVisible) 0.5f else 0f,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = "background animation"
    )

    val coroutineScope = rememberCoroutineScope()

    // The constant key makes this run once per entry into composition.
    LaunchedEffect("start animation") {
        coroutineScope.launch {
            delay(1)
            animationVisible = true
        }
    }

    // A null key means the inversion happens once on entry and is undone only in onDispose.
    DisposableEffect(null) {
        val insetsController = WindowCompat.getInsetsController(currentWindow!!, view)

        // Color must have a contrast, e.g. lighter color value for dark navigation bar icons.
        insetsController.isAppearanceLightNavigationBars = !previousNavBarLightValue
        // Each flag becomes the opposite of its saved value, e.g. light status bar icons (true)
        // become dark (false).
        insetsController.isAppearanceLightStatusBars = !previousStatusBarLightValue

        onDispose {
            insetsController.isAppearanceLightNavigationBars = previousNavBarLightValue
            insetsController.isAppearanceLightStatusBars = previousStatusBarLightValue
        }
    }

    FullScreen {
        Box(modifier = Modifier.fillMaxSize()) {

            // A tap anywhere outside the sheet reports null, which is how the caller tells a
            // cancel apart from a chosen number.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(alpha = backgroundAlpha)
                    .background(Color.Black)
                    .clickable { onDismiss(null) }
            )

            // The lambdas return the full height, so the sheet enters from, and leaves toward, one
            // sheet height below its resting place.
            AnimatedVisibility(
                visible = animationVisible,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(tween(100)) { it },
                exit = slideOutVertically(tween(100)) { it },
            ) {
                this@Box.SheetContent(
                    title = title,
                    unitsLabel = unitsLabel,
                    min = min,
                    max = max,
                    initialNumber = initialNumber,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}

/**
 * The BoxScope receiver is needed so align can pin the sheet to the bottom of the overlay's Box.
 */
@Composable
private fun BoxScope.SheetContent(
    title: String,
    unitsLabel: String,
    min: Int,
    max: Int,
    initialNumber: Int,
    onDismiss: (number: Int?) -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.BottomCenter)
            .background(
                AppTheme.colors.neutral2.s100,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = Modifier
                .height(360.dp)
                .fillMaxWidth()
        ) {
            val (
                titleRef,
                numberPickerRef,
                unitsLabelRef,
                doneButtonRef
            ) = createRefs()

            // The picked value lives only in the sheet and is seeded from initialNumber on first
            // composition; with no key, a later change to initialNumber is not picked up.
            var selectedNumber by remember { mutableStateOf(initialNumber) }

            Text(
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top, 24.dp)
                    start.linkTo(parent.start, 24.dp)
                },
                text = title,
                color = AppTheme.colors.neutral2.s1100,
                style = AppTheme.typography.h5.med,
            )

            // The picker is centered in the 360 dp area and limited to min..max inclusive.
            ComposeNumberPicker(
                modifier = Modifier
                    .width(80.dp)
                    .constrainAs(numberPickerRef) {
                        centerTo(parent)
                    },
                value = selectedNumber,
                onValueChange = { number ->
                    selectedNumber = number
                },
                range = min..max
            )

            // Linking both top and bottom to the parent centers the label vertically, in line with
            // the centered picker, 16 dp to its right.
            Text(
                modifier = Modifier.constrainAs(unitsLabelRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(numberPickerRef.end, 16.dp)
                },
                text = unitsLabel,
                color = AppTheme.colors.neutral2.s1100,
                style = AppTheme.typography.body1.reg,
            )

            // Done reports the current picker value, e.g. 5 if the picker was left untouched in
            // the preview.
            PrimaryButton(
                onClick = { onDismiss(selectedNumber) },
                modifier = Modifier
                    .width(240.dp)
                    .constrainAs(doneButtonRef) {
                        bottom.linkTo(parent.bottom, 40.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                content = { Text("Done") }
            )
        }
    }
}

/**
 * Opens the overlay with a 1..24 range that starts at 5.
 */
@MultiThemePreviews
@Composable
private fun IntegerBackgroundPreview() {
    IntegerSelectionOverlay(
        title = "title",
        unitsLabel = "units label",
        min = 1,
        max = 24,
        initialNumber = 5,
        onDismiss = {}
    )
}
