/*
 * Data-binding adapters that map custom XML attributes onto view setters; @JvmStatic makes each
 * one a static method that generated binding code can call. The two "text" adapters are told apart
 * by parameter type, with Int for a string resource ID and String? for literal text.
 */
package com.callefen.aos.ui.util

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

object BindingAdapter {

    @JvmStatic
    @androidx.databinding.BindingAdapter("isVisible")
    fun isVisible(view: View, visible: Boolean?) {
        // null counts as not visible, and hidden views become INVISIBLE so they keep their layout
        // space, unlike isGone.
        view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }

    @androidx.databinding.BindingAdapter("isGone")
    @JvmStatic
    fun isGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("loading_button_title")
    fun setLoadingButtonTitle(button: LoadingButtonAos, titleRes: Int) {
        button.setText(button.context.getString(titleRes))
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("text")
    fun setText(view: GenericListItemView, text: Int) {
        // The Int is treated as a string resource ID, and an unknown ID throws
        // Resources.NotFoundException.
        val charSequence = view.context.getString(text)
        view.value = charSequence
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("text")
    fun setText(view: GenericListItemView, text: String?) {
        // null leaves the current value in place rather than clearing it.
        text?.let { view.value = text }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("src_id")
    fun isImageResourceId(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("textview_color_filter")
    fun setColorFilter(view: TextView, colorRes: Int) {
        // colorRes is a color resource ID resolved through Context.getColor, not a raw ARGB value.
        view.setTextColor(view.context.getColor(colorRes))
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("button_loading")
    fun isButtonLoading(button: LoadingButtonAos, loading: Boolean) {
        button.loading = loading
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("button_done")
    fun isButtonDone(button: LoadingButtonAos, done: Boolean) {
        button.checked = done
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("load_animation")
    fun setStatusModel(view: View, animationResource: Int) {
        // Zero or a negative value stops any running animation, while a positive value is loaded
        // as an animation resource and started.
        if (animationResource > 0) {
            view.startAnimation(AnimationUtils.loadAnimation(view.context, animationResource))
        } else {
            view.clearAnimation()
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("drawableLeft")
    fun setDrawableLeft(view: TextView, resourceId: Int?) {
        if (resourceId != null) {
            val drawable = ContextCompat.getDrawable(view.context, resourceId)
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set by
            // hand; the top, right and bottom slots keep the view's current drawables.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            view.setCompoundDrawables(
                drawable,
                view.compoundDrawables[1],
                view.compoundDrawables[2],
                view.compoundDrawables[3]
            )
        } else {
            // A null resource clears all four compound drawables, not just the left one.
            view.setCompoundDrawables(null, null, null, null)
        }
    }
}
