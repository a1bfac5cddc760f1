// Stand-in for SmartToolFactory's colorful slider library (com.smarttoolfactory.slider), which is
// not served: only what question/ui/Slider.kt calls, handing on to Compose material3's Slider.
package com.smarttoolfactory.slider

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable

object MaterialSliderDefaults {
    /** The track and tick colours, as material3 slider colours; the rest keep material3's defaults. */
    @Composable
    fun materialColors(
        activeTrackColor: SliderBrushColor,
        inactiveTrackColor: SliderBrushColor,
        activeTickColor: SliderBrushColor,
        inactiveTickColor: SliderBrushColor,
    ): SliderColors = SliderDefaults.colors(
        activeTrackColor = activeTrackColor.color,
        inactiveTrackColor = inactiveTrackColor.color,
        activeTickColor = activeTickColor.color,
        inactiveTickColor = inactiveTickColor.color,
    )
}
