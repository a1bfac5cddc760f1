/*
 * Wraps a styled Button in a RelativeLayout and lays a progress spinner and a check mark over its
 * centre, both hidden at first. The loading and checked properties switch between these states:
 * while either is on, the click listener is taken off the inner button and its text is made
 * transparent. The last listener given to setOnClickListener is kept and put back when loading
 * turns off. Setting checked back to false only hides the check mark and restores neither the
 * listener, the text colour nor the title.
 */
package com.callefen.aos.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.callefen.aos.sync.R

class LoadingButtonAos(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    private val customButton: Button
    /**
     * Kept apart from the button so the caller's listener survives periods of loading.
     */
    private var onClickListener: OnClickListener? = null
    private val progressBar: ProgressBar
    private val checkMark: ImageView
    /**
     * Captured right after the button is created, before any state change, so turning loading off
     * restores the style's own colours.
     */
    private val enabledButtonTextColor: ColorStateList

    var loading = false
        set(loading) {
            field = loading
            // Removing the listener ignores taps without disabling the button, and the transparent
            // text leaves only the spinner visible on the button face.
            if (loading) {
                customButton.setOnClickListener(null)
                customButton.setTextColor(ContextCompat.getColor(context, R.color.transparent))
                progressBar.visibility = View.VISIBLE
            } else {
                customButton.setOnClickListener(onClickListener)
                customButton.setTextColor(enabledButtonTextColor)
                progressBar.visibility = View.INVISIBLE
            }
        }

    var checked = false
        set(isChecked) {
            field = isChecked
            // The title is cleared here, so setText must be called again to show it later.
            if (isChecked) {
                customButton.setOnClickListener(null)
                customButton.setTextColor(ContextCompat.getColor(context, R.color.transparent))
                customButton.text = ""

                progressBar.visibility = View.INVISIBLE
                checkMark.visibility = View.VISIBLE
            } else {
                checkMark.visibility = View.INVISIBLE
            }
        }

    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
        // While loading, the listener is only stored, and the loading setter attaches it once
        // loading becomes false.
        if (!loading) {
            customButton.setOnClickListener(l)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // The enabled state goes to the inner button, which is the view that takes clicks.
        customButton.isEnabled = enabled
    }

    fun setText(text: String) {
        customButton.text = text
    }

    private fun pxFromDp(dp: Int): Int {
        // Fractions are cut off: 35 dp at density 2.0 gives 70 px, and at density 1.5 it gives
        // 52.5, which becomes 52.
        return (dp * this.context.resources.displayMetrics.density).toInt()
    }

    companion object {
        /**
         * These sizes are in dp and are turned into pixels through pxFromDp.
         */
        const val CHECKMARK_HIGH = 18
        const val PROGRESS_SIZE = 35
        const val CHECKMARK_WIDTH = 24
    }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingButtonAos)
        val buttonTitle = typedArray.getString(R.styleable.LoadingButtonAos_button_title)
        // This is 0 when no style attribute is set.
        val styleRes = typedArray.getResourceId(R.styleable.LoadingButtonAos_customViewButtonStyle, 0)
        // Falls back to the view's current isEnabled when the XML gives no value.
        val enabled = typedArray.getBoolean(R.styleable.LoadingButtonAos_android_enabled, isEnabled)

        customButton = Button(ContextThemeWrapper(context, styleRes), null, styleRes)
        customButton.text = buttonTitle
        addView(customButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        enabledButtonTextColor = customButton.textColors

        progressBar = ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
            // The spinner is tinted with the button's default text colour, so it matches the text
            // it hides.
            indeterminateTintList = ColorStateList.valueOf(enabledButtonTextColor.defaultColor)
        }

        checkMark = ImageView(context).apply {
            setImageDrawable(resources.getDrawable(R.drawable.ic_check_mark))
        }

        val progressBarParams = LayoutParams(pxFromDp(PROGRESS_SIZE), pxFromDp(PROGRESS_SIZE)).apply {
            addRule(CENTER_IN_PARENT, TRUE)
            addRule(ALIGN_BASELINE, TRUE)
        }

        val checkMarkParams = LayoutParams(pxFromDp(CHECKMARK_WIDTH), pxFromDp(CHECKMARK_HIGH)).apply {
            addRule(CENTER_IN_PARENT, TRUE)
            addRule(ALIGN_BASELINE, TRUE)
        }

        progressBar.visibility = View.INVISIBLE
        checkMark.visibility = View.INVISIBLE
        addView(progressBar, progressBarParams)
        addView(checkMark, checkMarkParams)

        // This goes through the overridden setEnabled, so the XML value reaches the inner button.
        this.isEnabled = enabled

        typedArray.recycle()
    }
}
