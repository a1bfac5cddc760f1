/*
 * Progress bar that tints its progress drawable on every setProgress, picking a color from the
 * filled percentage against two limits read from XML attributes. isOverwritten and useLimits
 * switch from the traffic-light colors to a fixed gray or blue.
 */
package com.callefen.aria.feature.spiro.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import com.callefen.aria.spirometrydetails.R

class ColoredProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs) {

    private var greenLimitPercent: Int
    private var yellowLimitPercent: Int
    var useLimits = true
    var isOverwritten = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ColoredProgressBar)
        // Defaults of 80 and 50 apply when the layout sets no limit.
        greenLimitPercent = array.getInteger(R.styleable.ColoredProgressBar_greenLimit, 80)
        yellowLimitPercent = array.getInteger(R.styleable.ColoredProgressBar_yellowLimit, 50)
        useLimits = array.getBoolean(R.styleable.ColoredProgressBar_useLimits, true)
        array.recycle()
    }

    override fun setProgress(progress: Int) {
        // E.g. progress 45 of max 60 gives 75 percent, which with default limits falls between 50
        // and 80 and is tinted yellow; a max of 0 gives an infinite or NaN value.
        val percents = progress.toFloat() / max * 100
        // isOverwritten wins over useLimits: it gives gray, while limits turned off alone give
        // blue.
        val color = if (useLimits && !isOverwritten) {
            when {
                percents >= greenLimitPercent -> resources.getColor(R.color.green_well)
                percents >= yellowLimitPercent && percents < greenLimitPercent -> resources.getColor(
                    R.color.yellow
                )
                else -> resources.getColor(R.color.red)
            }
        } else
            if (isOverwritten) resources.getColor(R.color.gray_dark) else resources.getColor(R.color.blue_new)
        // The tint is set before super.setProgress so the bar redraws with the new color.
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        super.setProgress(progress)
    }
}
