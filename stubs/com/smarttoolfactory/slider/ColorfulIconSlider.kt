// Stand-in for SmartToolFactory's colorful slider library (com.smarttoolfactory.slider), which is
// not served: only what question/ui/Slider.kt calls, handing on to Compose material3's Slider.
package com.smarttoolfactory.slider

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * A slider whose thumb is the given icon content. onValueChange gets the new value and the
 * thumb's centre in the slider's own pixels. material3 keeps the thumb inside the track, whatever
 * coerceThumbInTrack says.
 */
@Composable
fun ColorfulIconSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float, Offset) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    trackHeight: Dp = 4.dp,
    colors: SliderColors = SliderDefaults.colors(),
    coerceThumbInTrack: Boolean = false,
    icon: @Composable () -> Unit,
) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    Slider(
        value = value,
        onValueChange = { newValue ->
            val span = valueRange.endInclusive - valueRange.start
            val fraction = if (span > 0f) (newValue - valueRange.start) / span else 0f
            onValueChange(newValue, Offset(fraction * size.width, size.height / 2f))
        },
        modifier = modifier.onSizeChanged { size = it },
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        thumb = { icon() },
        track = { state ->
            SliderDefaults.Track(
                sliderState = state,
                modifier = Modifier.height(trackHeight),
                enabled = true,
                colors = colors,
                drawStopIndicator = null,
            )
        },
    )
}
