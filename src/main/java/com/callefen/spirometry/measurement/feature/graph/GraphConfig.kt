/*
 * Holds the paints and helpers a graph is drawn with: the caller supplies the text paint, while
 * each stroke and fill paint defaults to a new Paint colored from shared color constants, and the
 * input-range function defaults to calculateFlowVolumeInputRange.
 */
package com.callefen.spirometry.measurement.feature.graph

import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.compose.ui.graphics.toArgb

data class GraphConfig(
        var textPaint: Paint,
        val dashPaint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            /**
             * Dashes are 5 units on and 5 off, with no phase offset.
             */
            pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            color = MARKER_LINE_COLOR.toArgb()
        },
        val solidPaint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            color = MARKER_LINE_COLOR.toArgb()
        },
        val backgroundPaint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            color = SECONDARY_LINE_COLOR.toArgb()
        },
        val backgroundFillPaint: Paint = Paint().apply {
            style = Paint.Style.FILL
            color = BACKGROUND_FILL_COLOR.toArgb()
        },
        val extensionPaint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            color = MARKER_LINE_COLOR.toArgb()
            // Only this default paint sets an explicit stroke width.
            strokeWidth = 1f
        },
        val labelCreators: LabelCreators = LabelCreators(),
        val inputSpaceCalculator: (GraphData) -> InputRange = ::calculateFlowVolumeInputRange
)
