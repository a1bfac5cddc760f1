/*
 * Converts between dp and pixels using the display's densityDpi, runs a one-shot action before a
 * view's next draw, and reads the default display's metrics.
 */
package com.callefen.aria.domain.ext

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

object ScreenUtils {


    fun Context.convertDpToPixel(dp: Float): Float {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.densityDpi.toFloat()
        // The scale is densityDpi over DENSITY_DEFAULT (160); at 480 dpi that is 3, so 10dp gives
        // 30px.
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun Context.convertPixelsToDp(px: Float): Float {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.densityDpi.toFloat()
        // Inverse of convertDpToPixel: at 480 dpi, 30px gives 10dp.
        return px / (density / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun View.doOnPreDraw(action: (view: View) -> Unit) {
        val viewTreeObserver = this.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                action(this@doOnPreDraw)

                // The listener removes itself after the first pre-draw, so the action runs only
                // once.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    // The captured observer is no longer alive, so use the view's current one
                    this@doOnPreDraw.viewTreeObserver.removeOnPreDrawListener(this)
                }

                // Returning true lets the current frame draw; false would cancel it.
                return true
            }
        })
    }

    fun Context.screenMetrics(): DisplayMetrics {
        // The DisplayMetrics object is filled in place by getMetrics from the window manager's
        // default display.
        val displayMetrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        return displayMetrics
    }


}
