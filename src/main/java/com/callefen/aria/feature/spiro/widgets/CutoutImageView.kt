/*
 * Draws its image, then erases a rounded rectangle around a target view so whatever lies beneath
 * shows through. On attach it finds the target by searching upward from its parent, and layout
 * listeners on itself and the target record both screen positions. Once both are known,
 * calculateCutoutRect turns them into a rectangle in this view's own coordinates, widened by the
 * margins, and onDraw clears it.
 */
package com.callefen.aria.feature.spiro.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callefen.aria.spirometrydetails.R

class CutoutImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ImageView(context, attrs) {

    private val marginsHorizontal: Int
    private val marginsVertical: Int
    private val radius: Int
    private val targetViewId: Int
    private var targetViewRect: RectF? = null
    private var leftTop: IntArray? = null
    private var cutoutRect: RectF? = null
    private val paint: Paint
    private var targetView: View? = null

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The software layer gives this view its own bitmap, so the CLEAR paint erases only this
        // view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CutoutImageView)
        marginsHorizontal = a.getDimensionPixelSize(
            R.styleable.CutoutImageView_cutout_horizontal_margins,
            0
        )
        marginsVertical = a.getDimensionPixelSize(
            R.styleable.CutoutImageView_cutout_vertical_margins,
            0
        )
        radius = a.getDimensionPixelSize(
            R.styleable.CutoutImageView_cutout_radius,
            0
        )
        targetViewId =
            a.getResourceId(R.styleable.CutoutImageView_cutout_target_view, 0)
        a.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // getting targetView up until we find it or reach root
        var searchParent = parent as? ViewGroup
        // Cleared first so every attach searches again rather than keeping an earlier target.
        targetView = null
        while (searchParent != null && targetView == null) {
            targetView = searchParent.findViewById(targetViewId)
            searchParent = searchParent.parent as? ViewGroup
        }
        addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val location = IntArray(2)
            // leftTop holds the same array that getLocationOnScreen fills next, so it ends up with
            // this view's screen position.
            leftTop = location
            v.getLocationOnScreen(location)
            calculateCutoutRect(leftTop, targetViewRect)
        }
        // A target that is not found leaves targetViewRect null, and no cutout is drawn.
        targetView?.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            val topLocation = IntArray(2)
            v.getLocationOnScreen(topLocation)
            val x = topLocation[0]
            val y = topLocation[1]
            // The rectangle is in screen coordinates, so it still needs this view's screen
            // position subtracted.
            targetViewRect = RectF(
                x.toFloat(),
                y.toFloat(),
                (x + (right - left)).toFloat(),
                (y + (bottom - top)).toFloat()
            )
            calculateCutoutRect(leftTop, targetViewRect)
        }
    }

    private fun calculateCutoutRect(leftTop: IntArray?, targetViewRect: RectF?) {
        if (leftTop != null && targetViewRect != null) {
            // E.g. target at screen (100, 300) sized 200 by 50, this view at (0, 100), horizontal
            // margin 16 and vertical 8 give a cutout of (84, 192, 316, 258).
            cutoutRect = RectF(
                targetViewRect.left - leftTop[0] - marginsHorizontal,
                targetViewRect.top - leftTop[1] - marginsVertical,
                targetViewRect.right - leftTop[0] + marginsHorizontal,
                targetViewRect.bottom - leftTop[1] + marginsVertical
            )
            invalidate()
        }
    }

    /**
     * The hole is cleared after super.onDraw so it is cut out of the image just drawn; a radius of
     * 0 gives square corners.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cutoutRect?.let {
            canvas.drawRoundRect(it, radius.toFloat(), radius.toFloat(), paint)
        }
    }
}
