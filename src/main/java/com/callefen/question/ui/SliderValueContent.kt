/*
 * Draws a 52 dp dot image with a text label positioned against it in a ConstraintLayout, showing
 * the slider value offset by correctValue as a whole number; showValue only toggles the label's
 * opacity.
 */
package com.callefen.question.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.callefen.question.R
import com.callefen.shared.theme.AppTheme

import kotlin.jvm.internal.Ref

/**
 * correctValue is a plain FloatRef, not Compose state, so changing its element alone does not
 * recompose this; only reads of sliderValue or showValue do.
 */
@Composable
private fun SliderValueContent(
    isMax: Boolean,
    correctValue: Ref.FloatRef,
    showValue: MutableState<Boolean>,
    sliderValue: MutableState<Float>
) {
    ConstraintLayout {
        val (dot, text) = createRefs()
        Image(
            painter = painterResource(R.drawable.dot),
            contentDescription = null,
            modifier = Modifier
                .width(52.dp)
                .height(52.dp)
                .constrainAs(dot) { dotConstraints() }
        )
        // toInt truncates toward zero: 3.7 + 1.5 = 5.2 shows "5", and -0.4 shows "0". Alpha 0
        // hides the label but it is still measured and placed.
        Text(
            text = (sliderValue.value + correctValue.element).toInt().toString(),
            modifier = Modifier
                .constrainAs(text) {
                    valueConstraints(isMax, dot)
                }
                .alpha(if (showValue.value) 1f else 0f)
                .graphicsLayer(valueGraphicsBlock),
            style = AppTheme.typography.h2.mediumMono
        )
    }
}
