/*
 * Wraps a styled Button in a RelativeLayout, with an indeterminate spinner and a check mark image
 * stacked at its center, and switches between them through the loading and checked properties. The
 * click listener is held in keptOnClickListener so it can be detached while busy and attached
 * again when loading ends. The label is hidden by painting its text transparent, so the button
 * keeps its size. Both properties change child views, so they can only be set once the constructor
 * has run.
 */
package com.callefen.aria.widgets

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
import com.callefen.aria.R

class LoadingButton : RelativeLayout {

	/**
	 * Sizes in dp, converted to pixels by pxFromDp in the constructor.
	 */
	private val PROGRESS_SIZE = 35
	private val CHECKMARK_WIDTH = 24
	private val CHECKMARK_HIGH = 18

	/**
	 * While true, the button ignores taps and shows the spinner over a transparent label. Setting
	 * it to false brings back the kept listener and the label colors captured at construction.
	 */
	var loading = false
		set(value) {
			field = value

			if (value) {
				customButton.setOnClickListener(null)
				customButton.setTextColor(ContextCompat.getColor(context, R.color.transparent))
				progressBar.visibility = View.VISIBLE
			} else {
				customButton.setOnClickListener(keptOnClickListener)
				customButton.setTextColor(enabledButtonTextColor)
				progressBar.visibility = View.INVISIBLE
			}
		}

	/**
	 * Setting true also clears the label text, so setting checked to false only hides the mark.
	 * The text stays empty until setText is called.
	 */
	var checked = false
		set(value) {
			field = value

			if (value) {
				customButton.setOnClickListener(null)
				customButton.setTextColor(ContextCompat.getColor(context, R.color.transparent))
				customButton.text = ""
				progressBar.visibility = View.INVISIBLE
				checkMark.visibility = View.VISIBLE
			} else {
				checkMark.visibility = View.INVISIBLE
			}
		}

	/**
	 * Last listener given to setOnClickListener, kept so that setting loading to false can attach
	 * it again.
	 */
	private var keptOnClickListener: OnClickListener? = null
	private val customButton: Button
	/**
	 * Captured after the button is styled and before any transparent color is applied, so it holds
	 * the style's own text colors.
	 */
	private val enabledButtonTextColor: ColorStateList
	private val progressBar: ProgressBar
	private val checkMark: ImageView


	constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
		val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingButton)

		val title = attributes.getString(R.styleable.LoadingButton_button_title)

		// This is 0 when the attribute is absent, and then the button gets no extra theme or
		// style.
		val resId = attributes
			.getResourceId(R.styleable.LoadingButton_customViewButtonStyle, 0)

		//get the default value for button state
		val enabled = attributes
			.getBoolean(R.styleable.LoadingButton_android_enabled, isEnabled)
		attributes.recycle()

		// The resolved style is passed both as a theme overlay and as defStyleRes.
		customButton = Button(ContextThemeWrapper(context, resId), null, resId)
		customButton.text = title
		customButton.id = R.id.loading_button

		addView(customButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

		enabledButtonTextColor = customButton.textColors

		progressBar = ProgressBar(context)
		progressBar.isIndeterminate = true
		progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
		// The spinner is tinted with the label's default color so it matches the text it replaces.
		progressBar.indeterminateTintList = ColorStateList.valueOf(enabledButtonTextColor.defaultColor)

		checkMark = ImageView(context)
		checkMark.setImageDrawable(context.getDrawable(R.drawable.ic_check_mark))

		// For example, at density 2.0, 35 dp gives 70 px, and toInt drops any fraction.
		val progressSize = pxFromDp(PROGRESS_SIZE)
		val progressParams = LayoutParams(progressSize, progressSize)
			.apply {
				addRule(CENTER_IN_PARENT)
				addRule(ALIGN_BASELINE)
			}

		val checkWidth = pxFromDp(CHECKMARK_WIDTH)
		val checkHigh = pxFromDp(CHECKMARK_HIGH)
		val checkParams = LayoutParams(checkWidth, checkHigh)
			.apply {
				addRule(CENTER_IN_PARENT)
				addRule(ALIGN_BASELINE)
			}


		progressBar.visibility = View.INVISIBLE
		checkMark.visibility = View.INVISIBLE

		addView(progressBar, progressParams)
		addView(checkMark, checkParams)

		// This goes through the overridden setEnabled, so only the inner button's state changes.
		isEnabled = enabled
	}


	override fun setOnClickListener(listener: OnClickListener?) {
		keptOnClickListener = listener
		// While loading, the listener is only stored, and the loading setter applies it later.
		if (loading) return

		customButton.setOnClickListener(listener)
	}

	override fun setEnabled(isEnabled: Boolean) {
		customButton.isEnabled = isEnabled
	}

	fun setText(text: String) {
		customButton.text = text
	}


	private fun pxFromDp(dp: Int): Int {
		return (dp * context.resources.displayMetrics.density).toInt()
	}

}
