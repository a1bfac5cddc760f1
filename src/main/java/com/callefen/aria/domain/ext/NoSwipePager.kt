/*
 * ViewPager that ignores touch input and swaps its private scroller by reflection. Pages therefore
 * change only from code, and each animation runs for a set duration.
 */
package com.callefen.aria.domain.ext

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NoSwipePager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {
    /**
     * Duration in milliseconds that replaces the requested one. It is read when each scroll
     * starts.
     */
    var speed = 100
    init {
        // Depends on this ViewPager field name. If the field is absent, getDeclaredField throws
        // and construction fails.
        val f = ViewPager::class.java.getDeclaredField("mScroller")
        f.isAccessible = true
        f.set(this, NoSwipeScroller(context))
    }
    // Ignore touch events to block swipes
    override fun onInterceptTouchEvent(event: MotionEvent) = false
    override fun onTouchEvent(event: MotionEvent) = false


    inner class NoSwipeScroller(context: Context)
        : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, speed)
        }
    }
}
