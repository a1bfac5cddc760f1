/*
 * Draws a numeric question as a vertical slider with the max hint above it and the min hint below
 * it, by rotating and re-measuring a horizontal ColorfulIconSlider. The question's
 * Validation.Number bounds are shifted to a zero-based range, and the slider works on that shifted
 * value. The min is added back whenever a value is shown or passed to the view model. Each drag
 * reports its value through showSliderValue, and the end of a drag calls sliderChoiceSelected. A
 * second composable lays a number over a dot image and lifts it one dot-height upward.
 */
package com.callefen.question.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.question.R
import com.callefen.question.model.Question
import com.callefen.question.model.Validation
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.ColorPalette
import com.smarttoolfactory.slider.ColorfulIconSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor

@Composable
fun Slider(
    question: Question,
    viewModel: QuestionnaireViewModel = hiltViewModel(),
    modifier: Modifier,
) {


    // Any other validation type gives null, which leaves every bound at zero and gives the slider
    // an empty 0..0 range.
    val validation = question.validation
       as? Validation.Number



    ConstraintLayout(
        modifier = modifier,
    ) {

        val (slider, maxLabel, minLabel) = createRefs()
        var copyValue by remember {
            mutableStateOf(0f)
        }
        // Becomes true once there is a saved answer or the user has moved the thumb, and until
        // then the value label on the thumb stays hidden.
        var defaulted by remember {
            mutableStateOf(false)
        }

        var maxLabelText = ""
        var minLabelText = ""
        var min = 0f

        var minValue = 0f
        var maxValue = 0f
        var steps = 0
        if (validation != null){
            maxLabelText = validation.maxHintText
            minLabelText = validation.minHintText
            min = validation.minValue.toFloat()
            // The slider range is shifted so that it starts at zero.
            minValue = validation.minValue.toFloat() - validation.minValue
            maxValue = validation.maxValue.toFloat() - validation.minValue
            // Gives one stop per integer: bounds 1..11 become range 0..10 with 9 steps, which
            // yields 11 stops at 0, 1, ..., 10.
            steps = maxValue.toInt() - 1
        }

        // Runs on every recomposition. The value starts at the midpoint (5 for range 0..10, shown
        // as 6 when min is 1), and a saved answer then replaces it, so answer 7 with min 1 gives
        // 6.
        copyValue = maxValue / 2

        question.answer?.let { answer ->
            copyValue = answer.answer.toFloat() - min
            defaulted = true
        }
        // While the thumb sits at the top of the range, the value label stays hidden, even after a
        // drag.
        val disabled = copyValue == maxValue

        Text(
            maxLabelText, Modifier.constrainAs(maxLabel){
                top.linkTo(parent.top)
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body1.reg

        )
        // The active track is transparent, so only the inactive track colour shows along the whole
        // bar, with ticks drawn at each step.
        ColorfulIconSlider(
            Modifier
                // Rotates the slider so that it runs vertically.
                .graphicsLayer {
                    rotationZ = 270f
                    // Rotating 270 degrees about the top-left corner puts the maximum end at the
                    // top, next to the max hint.
                    transformOrigin = TransformOrigin(0f, 0f)
                }
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(
                        Constraints(
                            minWidth = constraints.minHeight,
                            maxWidth = constraints.maxHeight,
                            minHeight = constraints.minWidth,
                            maxHeight = constraints.maxWidth,
                        )
                    )
                    // The child is measured with its width and height constraints swapped and
                    // reports its size swapped, so the layout reserves a tall, narrow box. It is
                    // then placed one width to the left to pair with the rotation about the
                    // top-left corner.
                    layout(placeable.height, placeable.width) {
                        placeable.place(-placeable.width, 0)
                    }
                }
                .constrainAs(slider) {
                    // Linking both edges keeps the slider between the two hint texts.
                    top.linkTo(maxLabel.bottom)
                    bottom.linkTo(minLabel.top)
                },
            value = copyValue,
            onValueChange = { value, _ ->
                defaulted = true
                copyValue = value
                viewModel.showSliderValue(value + min)
            },
            valueRange = minValue..maxValue,
            steps = steps,
            onValueChangeFinished = {
                viewModel.sliderChoiceSelected()
            },

            trackHeight = 10.dp,
            colors = MaterialSliderDefaults.materialColors(
                activeTrackColor = SliderBrushColor(color = ColorPalette.transparent),
                inactiveTrackColor = SliderBrushColor(color = with(QuestionColorPalette) { AppTheme.colors.sliderTrackColor }),
                activeTickColor = SliderBrushColor(color = with(QuestionColorPalette) { AppTheme.colors.sliderTickColor }),
                inactiveTickColor = SliderBrushColor(color = with(QuestionColorPalette) { AppTheme.colors.sliderTickColor }),
            ),
            coerceThumbInTrack = false,
        ) {
            // Shows the unshifted value, so a slider value of 6 with min 1 shows 7.
            Text(
                (copyValue + min).toInt().toString(),
                Modifier
                    .graphicsLayer {
                        // Setting alpha hides the label but keeps it laid out inside the thumb.
                        if (defaulted && !disabled) {
                            alpha = 1f
                        } else {
                            alpha = 0f
                        }

                    }, style = AppTheme.typography.h2.mediumMono
            )
        }

        Text(
            minLabelText, Modifier.constrainAs(minLabel){
                top.linkTo(slider.bottom)
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body1.reg
        )
    }
}
/**
 * Draws the dot image at 52 dp, centres the fixed text "10" on it, then moves the text up by 52 dp
 * converted to pixels so it sits one dot-height above the dot.
 */
@Composable
fun LabelPart(){
    ConstraintLayout (Modifier){
        val (dot,text) = createRefs()
        Image(painterResource(R.drawable.dot), contentDescription = null, modifier =Modifier
            .height(52.dp)
            .width(52.dp)
            .constrainAs(dot){
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            })

        Text("10", Modifier
            .constrainAs(text) {
                start.linkTo(dot.start,)
                end.linkTo(dot.end, )
                top.linkTo(dot.top)
                bottom.linkTo(dot.bottom)
            }
            .graphicsLayer {
                 translationY = -(52.dp.toPx())
            },style = AppTheme.typography.h2.mediumMono)
    }
}
