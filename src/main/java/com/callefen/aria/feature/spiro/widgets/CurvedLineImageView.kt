/*
 * Draws a dotted white curve from just below one target view to just above another, over the image
 * it shows. On attach it searches upward from its parent for both targets by id and adds a layout
 * listener to each; each listener stores one endpoint in screen coordinates and rebuilds the path
 * once both exist. onDraw shifts the canvas by this view's own screen position so those
 * coordinates land in place, and detaching removes the listeners.
 */
package com.callefen.aria.feature.spiro.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callefen.aria.spirometrydetails.R

class CurvedLineImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ImageView(context, attrs) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val marginTop: Int
    private val marginBottom: Int
    private val targetViewTopId: Int
    private val targetViewBottomId: Int
    /**
     * Both points are screen coordinates from getLocationOnScreen and are shifted by this view's
     * own screen position when drawn on its canvas.
     */
    private var topPoint: Point? = null
    private var bottomPoint: Point? = null
    private var path: Path? = null
    private var topTarget: View? = null
    private var bottomTarget: View? = null
    private var topListener: View.OnLayoutChangeListener? = null
    private var bottomListener: View.OnLayoutChangeListener? = null
    private val ownLocation = IntArray(2)

    init {
        paint.color = Color.WHITE
        // Dashes of 2 px with 30 px gaps; with round caps and an 8 px stroke each dash grows to a
        // dot about 10 px long with about 22 px between dots.
        paint.pathEffect = DashPathEffect(floatArrayOf(2f, 30f), 50f)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 8f
        paint.style = Paint.Style.STROKE
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CurvedLineImageView)
        marginBottom = a.getDimensionPixelSize(
            R.styleable.CurvedLineImageView_curved_line_bottom_margin,
            0
        )
        marginTop = a.getDimensionPixelSize(
            R.styleable.CurvedLineImageView_curved_line_top_margin,
            0
        )
        // Both target ids fall back to 0 when the attribute is absent.
        targetViewTopId = a.getResourceId(
            R.styleable.CurvedLineImageView_curved_line_top_target_view,
            0
        )
        targetViewBottomId = a.getResourceId(
            R.styleable.CurvedLineImageView_curved_line_bottom_target_view,
            0
        )

        a.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // getting topView up until we find it or reach root
        var searchParent = parent as? ViewGroup
        var topView: View? = null
        // The nearest ancestor whose subtree holds the id wins, so targets need not be siblings of
        // this view.
        while (searchParent != null && topView == null) {
            topView = searchParent.findViewById(targetViewTopId)
            searchParent = searchParent.parent as? ViewGroup
        }
        // getting bottomView up until we find it or search reaches root
        searchParent = parent as? ViewGroup
        var bottomView: View? = null
        while (searchParent != null && bottomView == null) {
            bottomView = searchParent.findViewById(targetViewBottomId)
            searchParent = searchParent.parent as? ViewGroup
        }

        // A target that is not found leaves its endpoint null, and then no path is ever built.
        if (topView != null) {
            topTarget = topView
            // An endpoint is set only when the target next goes through layout.
            topListener = View.OnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
                val topLocation = IntArray(2)
                v.getLocationOnScreen(topLocation)

                // x is the target's horizontal center and y its bottom edge plus marginTop; a
                // target at screen (100, 200), 80 wide and 40 tall, with marginTop 10 gives (140,
                // 250).
                val x = topLocation[0] + (right - left) / 2
                val y = topLocation[1] + (bottom - top) + marginTop

                topPoint = Point(x, y)
                calculatePath(topPoint, bottomPoint)
            }
            topView.addOnLayoutChangeListener(topListener)
        }
        if (bottomView != null) {
            bottomTarget = bottomView
            bottomListener = View.OnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
                val bottomLocation = IntArray(2)
                v.getLocationOnScreen(bottomLocation)

                val x = bottomLocation[0] + (right - left) / 2
                // y sits above the bottom target's top edge by half of marginBottom; marginBottom
                // 20 puts it 10 px above.
                val y = bottomLocation[1] - marginBottom / 2

                bottomPoint = Point(x, y)
                calculatePath(topPoint, bottomPoint)
            }
            bottomView.addOnLayoutChangeListener(bottomListener)
        }
    }

    /**
     * Removing the listeners stops the targets from calling into a detached view; points and path
     * are kept, and the next attach adds fresh listeners.
     */
    override fun onDetachedFromWindow() {
        topTarget?.removeOnLayoutChangeListener(topListener)
        bottomTarget?.removeOnLayoutChangeListener(bottomListener)
        topTarget = null
        bottomTarget = null
        super.onDetachedFromWindow()
    }

    //here is the main part. Adjust control points to get the shape you want.
    private fun calculatePath(topPoint: Point?, bottomPoint: Point?) {
        if (topPoint != null && bottomPoint != null) {
            // Each call builds a new Path, replacing the previous curve.
            path = Path()
            path?.moveTo(topPoint.x.toFloat(), topPoint.y.toFloat())
            // Integer division truncates here. With top (140, 250) and bottom (340, 650): height
            // 400, width 200, dev 100, control1 (240, 450), control2 (140, 450), control4 (340,
            // 450), so the curve leaves the top and reaches the bottom heading straight down,
            // forming an S.
            val height = bottomPoint.y - topPoint.y
            val width = bottomPoint.x - topPoint.x
            val dev = width / 2

            val control1 = Point((bottomPoint.x) - dev, bottomPoint.y - (height / 2))
            val control2 = Point(control1.x - dev, control1.y)
            val control4 = Point(control1.x + dev, control1.y)

            path?.moveTo(topPoint.x.toFloat(), topPoint.y.toFloat())
            path?.cubicTo(
                control2.x.toFloat(),
                control2.y.toFloat(),
                control4.x.toFloat(),
                control4.y.toFloat(),
                bottomPoint.x.toFloat(),
                bottomPoint.y.toFloat()
            )

            // Requests a redraw so onDraw picks up the new path.
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        path?.let {
            // The location is read on every draw, so the line stays on its targets even if this
            // view moves without a new path; a view at screen (0, 120) draws point (140, 250) at
            // (140, 130).
            getLocationOnScreen(ownLocation)
            canvas.save()
            canvas.translate(-ownLocation[0].toFloat(), -ownLocation[1].toFloat())
            canvas.drawPath(it, paint)
            canvas.restore()
        }
    }
}
