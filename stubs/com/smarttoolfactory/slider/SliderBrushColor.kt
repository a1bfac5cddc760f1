// Stand-in for SmartToolFactory's colorful slider library (com.smarttoolfactory.slider), which is
// not served: only what question/ui/Slider.kt calls, handing on to Compose material3's Slider.
package com.smarttoolfactory.slider

import androidx.compose.ui.graphics.Color

/** The colour one part of the slider is drawn in. */
class SliderBrushColor(val color: Color)
