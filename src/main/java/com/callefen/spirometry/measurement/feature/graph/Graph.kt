/*
 * Draws a square line graph in Compose and works out the axis ranges and tick labels it uses.
 * DataGraph asks the config's inputSpaceCalculator for an InputRange and builds x and y labels
 * through labelCreators. It then measures the y labels to reserve a left margin and sizes a square
 * plot. Lerpers from GraphMath map data units to pixels, and DataGraph draws the labels and grid
 * lines first, then each data line. The two range calculators pad the data so the x and y spans
 * keep a fixed ratio (2:1 for flow-volume, 1:1 for volume-time). The label creators place ticks on
 * multiples of 1000 and label each tick with its value divided by 1000.
 */
package com.callefen.spirometry.measurement.feature.graph

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.theme.ColorPalette
import java.util.NoSuchElementException
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Label color read by createTextPaint; the other colors below are internal and not used in this
 * file.
 */
private val LABEL_TEXT_COLOR = ColorPalette.gray_dark
internal val MARKER_LINE_COLOR = ColorPalette.gray_d2
internal val SECONDARY_LINE_COLOR = ColorPalette.gray_d2
internal val BACKGROUND_FILL_COLOR = ColorPalette.gray_1percent

/**
 * Labels are built outside BoxWithConstraints, so they depend only on the data range and not on
 * the available size.
 */
@Composable
public fun GraphConfig.DataGraph(
    graphData: GraphData,
    modifier: Modifier,
) {
    val inputRange = inputSpaceCalculator(graphData)
    val xLabels = labelCreators.createXLabels(this, inputRange.minX, inputRange.maxX)
    val yLabels = labelCreators.createYLabels(this, inputRange.minY, inputRange.maxY)

    BoxWithConstraints(modifier = modifier) {
        val textBounds = Rect()
        // maxOrNull gives null for an empty list and the elvis then throws, so at least one y
        // label is required.
        val maxYLabelsLength = yLabels
            .map {
                textPaint.getTextBounds(it.label, 0, it.label.length, textBounds)
                textBounds.width().toFloat()
            }.maxOrNull()
            ?: throw NoSuchElementException()
        val densityScale: Float = LocalDensity.current.density
        // Left margin for the y labels: at least 24dp, or the widest label plus 12dp. At density 2
        // with a 30px-wide widest label, this is max(48, 30 + 24) = 54px.
        val xAxisSpace: Float = max(24.dp.toPx(densityScale), maxYLabelsLength + 12.dp.toPx(densityScale)).toFloat()
        // Fixed 24dp bottom margin for the x labels.
        val yAxisSpace: Float = 24.dp.toPx(densityScale).toFloat()
        // The plot is square, so its side is the smaller of the remaining height and width. At
        // 300dp × 400dp, density 2 and a 54px margin, that is min(600 − 48, 800 − 54) = 552px.
        val graphSize: Float = min(
            maxHeight.toPx(densityScale) - yAxisSpace,
            maxWidth.toPx(densityScale) - xAxisSpace,
        )
        val preferredGraphHeight = graphSize + yAxisSpace
        val preferredGraphWidth = graphSize + xAxisSpace

        Canvas(
            modifier = Modifier.size(
                height = pxToDp(preferredGraphHeight, densityScale),
                width = pxToDp(preferredGraphWidth, densityScale),
            ),
        ) {
            // Pairs minX with the right edge of the left margin and maxX with the canvas's right
            // edge.
            val xToScreenSpace = GraphMath.createLerper(
                inputRange.minX,
                inputRange.maxX,
                xAxisSpace.toFloat(),
                preferredGraphWidth,
            )

            // minY is paired with the plot's bottom edge and maxY with 0, so larger values sit
            // higher on screen.
            val yToScreenSpace = GraphMath.createLerper(
                inputRange.minY,
                inputRange.maxY,
                preferredGraphHeight - yAxisSpace,
                0f,
            )

            // Labels and grid lines are drawn before the data, so the data lines paint over them.
            this@DataGraph.drawXLabels(
                scope = this,
                xLabels = xLabels,
                xToScreenSpace = xToScreenSpace,
                yMinScreenSpace = preferredGraphHeight - yAxisSpace,
                xLabelHeight = yAxisSpace,
                yMaxScreenSpace = 0f,
            )

            this@DataGraph.drawYLabels(
                scope = this,
                yLabels = yLabels,
                yToScreenSpace = yToScreenSpace,
                xMinScreenSpace = xAxisSpace,
                yLabelWidth = xAxisSpace,
                xMaxScreenSpace = preferredGraphWidth,

                )

            // PointMode.Polygon joins each line's consecutive points into one 4px polyline; a line
            // with fewer than two points draws no segment.
            graphData.lines.forEach { line ->
                drawPoints(
                    points = line.dataPoints.map { point ->
                        Offset(
                            x = xToScreenSpace(point.xValue),
                            y = yToScreenSpace(point.yValue),
                        )
                    },
                    pointMode = PointMode.Polygon,
                    color = line.color,
                    strokeWidth = 4f,
                )
            }
        }
    }
}

/**
 * Multiplies dp by the density taken from LocalDensity; pxToDp below divides by it.
 */
private fun Dp.toPx(densityScale: Float): Float =
    this.value.times(densityScale)

@Suppress("SameParameterValue")
private fun pxToDp(sizeInPx: Float, densityScale: Float): Dp =
    with(sizeInPx) {
        (this / densityScale).dp
    }

/**
 * Uses the resources' display metrics instead of a Compose density, so it can run outside
 * composition.
 */
public fun dpToPx(resources: Resources, dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics,
    )
}

/**
 * Center alignment makes the x passed to drawText the middle of the label, which the overlap
 * checks in drawXLabels and drawYLabels rely on.
 */
public fun createTextPaint(resources: Resources): Paint = Paint().apply {
    color = LABEL_TEXT_COLOR.toArgb()
    textSize = dpToPx(resources, 16f)
    typeface = Typeface.MONOSPACE
    textSkewX
    textAlign = Paint.Align.CENTER
}

/**
 * Subtracting min % 1000 rounds toward zero, so -2500 becomes -2000 and 2500 becomes 2000. The
 * lowest tick can therefore lie above a negative min, and the top tick below max. Spans of 18000
 * or more use step 2000. For min -3300 and max 15800, the ticks run from -3000 to 15000, a span of
 * exactly 18000, so the step is 2000.
 */
public fun GraphConfig.createVolumeYLabels(
    min: Int,
    max: Int,
): List<GraphLabel> {
    var flowTick = (min - min % 1000)
    val spanYLen = max - max % 1000
    return mutableListOf<GraphLabel>().apply {
        val step = if (spanYLen - flowTick >= 18000) 2000 else 1000

        // Large spans use a 2000 step that starts on an even value
        if (step == 2000 && ((flowTick / 1000) % 2).absoluteValue == 1) {
            // Bumps an odd starting thousand to the next even one: -3000 gives -3 % 2 = -1, whose
            // absolute value is 1, so the start becomes -2000. absoluteValue handles the negative
            // remainder.
            flowTick += 1000
        }

        for (i in flowTick..spanYLen step step) {
            add(
                GraphLabel(
                    label = "${i / 1000}",
                    value = i,
                    linePaint = createVolumeYLabelsPaint(config = this@createVolumeYLabels, value = i),
                    lineToBaseline = true,
                )
            )
        }
    }
}

/**
 * Zero gets the solid grid line and every other tick a dashed one.
 */
private fun createVolumeYLabelsPaint(config: GraphConfig, value: Int): Paint? {
    return when {
        value == 0 -> config.solidPaint
        else -> config.dashPaint
    }
}

/**
 * Same tick algorithm as createVolumeYLabels; only the grid-line choice in createYLabelsPaint
 * differs.
 */
internal fun GraphConfig.createYLabels(
    min: Int,
    max: Int,
): List<GraphLabel> {
    var flowTick = (min - min % 1000)
    val spanYLen = max - max % 1000
    return mutableListOf<GraphLabel>().apply {
        val step = if (spanYLen - flowTick >= 18000) 2000 else 1000

        if (step == 2000 && ((flowTick / 1000) % 2).absoluteValue == 1) {
            flowTick += 1000
        }

        for (i in flowTick..spanYLen step step) {
            add(
                GraphLabel(
                    label = "${i / 1000}",
                    value = i,
                    linePaint = createYLabelsPaint(config = this@createYLabels, value = i),
                    lineToBaseline = true,
                )
            )
        }
    }
}

/**
 * Odd thousands get no grid line but still get their text and baseline tick. With step 2000 every
 * tick is even, so every nonzero tick is dashed.
 */
private fun createYLabelsPaint(config: GraphConfig, value: Int): Paint? {
    return when {
        value == 0 -> config.solidPaint
        (value / 1000) % 2 == 0 -> config.dashPaint
        else -> null
    }
}

/**
 * The x ticks always step by 1000, with no widening for large spans. Only the zero tick gets a
 * solid grid line and a baseline tick; the others get text only.
 */
internal fun GraphConfig.createXLabels(
    min: Int,
    max: Int,
): List<GraphLabel> {
    val flowTick = (min - min % 1000)
    val spanXLen = max - max % 1000
    return mutableListOf<GraphLabel>().apply {
        for (i in flowTick..spanXLen step 1000) {
            add(
                GraphLabel(
                    label = "${i / 1000}",
                    value = i,
                    linePaint = createXLabelsPaint(config = this@createXLabels, value = i),
                    lineToBaseline = i == 0,
                )
            )
        }
    }
}

private fun createXLabelsPaint(config: GraphConfig, value: Int): Paint? {
    return when {
        value == 0 -> config.solidPaint
        else -> null
    }
}

/**
 * Seeds the extremes from the first point of the first line that has any points, so leading empty
 * lines are skipped. With no points at all, every limit is 0. Only minVolume is clamped to at most
 * 0, so the volume range always includes the origin.
 */
private fun calculateInputLimits(data: GraphData): InputLimits {
    val firstPoint = data.lines.firstNotNullOfOrNull { it.dataPoints.firstOrNull() }
    var minFlow = firstPoint?.yValue ?: 0
    var maxFlow = firstPoint?.yValue ?: 0
    var minVolume = firstPoint?.xValue ?: 0
    var maxVolume = firstPoint?.xValue ?: 0

    data.lines.forEach { line ->
        line.dataPoints.forEach { point ->
            minFlow = min(minFlow, point.yValue)
            maxFlow = max(maxFlow, point.yValue)
            minVolume = min(minVolume, point.xValue)
            maxVolume = max(maxVolume, point.xValue)
        }
    }

    return InputLimits(
        minFlow = minFlow,
        maxFlow = maxFlow,
        minVolume = min(0, minVolume),
        maxVolume = maxVolume,
    )
}

/**
 * The volume span is doubled so that one volume unit has twice the screen weight of a flow unit.
 * Example: volume 0..5000 and flow -3000..6000 give flowSpan 9000 and volumeSpan 10000. The first
 * branch then yields flowAdjust 1000 and a range of x 0..5500 and y -4000..7000, with both aspects
 * at 11000.
 */
fun calculateFlowVolumeInputRange(graphData: GraphData): InputRange {
    var result = calculateInputLimits(graphData).let { data ->
        val flowSpan = data.maxFlow - data.minFlow
        val volumeSpan = (data.maxVolume - data.minVolume) * 2
        when {
            volumeSpan > flowSpan -> {
                val flowAdjust = (volumeSpan * 1.1 - flowSpan) / 2
                InputRange(
                    minX = (data.minVolume * 1.1).toInt(),
                    maxX = (data.maxVolume * 1.1).toInt(),
                    minY = (data.minFlow - flowAdjust).toInt(),
                    maxY = (data.maxFlow + flowAdjust).toInt(),
                )
            }
            // Example: volume 0..3000 and flow -3000..9000 give flowSpan 12000 and volumeSpan
            // 6000. Flow scales to -3300..9900, and because minVolume is not negative, volume
            // becomes 0..6600, so both aspects are 13200.
            flowSpan > volumeSpan -> {
                val flowMax = (data.maxFlow * 1.1).toInt()
                val flowMin = (data.minFlow * 1.1).toInt()
                // Integer division by 4: each end takes a quarter of the flow excess, and the
                // doubling of volume turns the two quarters into half.
                val volumeAdjust = (flowMax - flowMin - volumeSpan) / 4
                val volumeMin: Int
                val volumeMax: Int
                if (data.minVolume < 0) {
                    volumeMin = data.minVolume - volumeAdjust
                    volumeMax = data.maxVolume + volumeAdjust
                } else {
                    volumeMin = 0
                    volumeMax = (flowSpan * 0.5 * 1.1).toInt()
                }

                InputRange(
                    maxX = volumeMax,
                    minX = volumeMin,
                    maxY = flowMax,
                    minY = flowMin,
                )
            }
            else -> {
                InputRange(
                    minX = (data.minVolume * 1.1).toInt(),
                    maxX = (data.maxVolume * 1.1).toInt(),
                    minY = (data.minFlow * 1.1).toInt(),
                    maxY = (data.maxFlow * 1.1).toInt(),
                )
            }
        }
    }
    // Fixed fallback range, already at the 2:1 ratio (10000 and 10000).
    val inputRangeTolerance = InputRange(
        minX = 0,
        maxX = 5000,
        minY = -4000,
        maxY = 6000,
    )
    val flowXAspect = result.flowXAspect
    val flowYAspect = result.flowYAspect

    // Removes rounding drift. A wide x simply raises maxY. A tall y raises maxX by half the gap
    // plus the remainder and maxY by the remainder. For a gap of 3, maxX gains 2 (4 after
    // doubling) and maxY gains 1, so both aspects match.
    when {
        flowXAspect > flowYAspect -> {
            result = result.copy(
                maxY = result.maxY + (flowXAspect - flowYAspect),
            )
        }
        flowYAspect > flowXAspect -> {
            result = result.copy(
                maxX = result.maxX + (flowYAspect - flowXAspect) % 2 + (flowYAspect - flowXAspect) / 2,
                maxY = result.maxY + (flowYAspect - flowXAspect) % 2,
            )
        }
    }

    (result.flowXAspect - result.flowYAspect).absoluteValue.let { ratioError ->
        if (ratioError > 0) {
            // A leftover mismatch is only logged; the range is still returned.
            Timber.w("Imperfect data ratio: $result $ratioError")
        }
    }

    // When inputRangeTolerance.contains(result) holds, the fixed range is returned instead of the
    // computed one.
    return if (inputRangeTolerance.contains(result)) {
        inputRangeTolerance
    } else result
}

/**
 * Doubled to match volumeSpan * 2 in calculateFlowVolumeInputRange.
 */
private val InputRange.flowXAspect: Int
    get() = (maxX - minX) * 2

private val InputRange.flowYAspect: Int
    get() = (maxY - minY)

/**
 * min(), max() and maxOf throw on empty collections, so lines must be non-empty and at least one
 * point must exist. maxTime comes from the largest point count times 10, not from the x values.
 */
fun calculateVolumeTimeInputRange(graphData: GraphData): InputRange {
    val minTime = min(0, graphData.lines.flatMap { line -> line.dataPoints.map { it.xValue } }.min())
    val maxTime = graphData.lines.maxOf { it.dataPoints.size } * 10
    val minVolume = min(0, graphData.lines.flatMap { line -> line.dataPoints.map { it.yValue } }.min())
    val maxVolume = graphData.lines.flatMap { line -> line.dataPoints.map { it.yValue } }.max()
    val timeSpan = maxTime - minTime
    val volumeSpan = maxVolume - minVolume
    var result = when {
        timeSpan > volumeSpan -> {
            // Integer-divides before scaling. For time 0..3000 and volume 0..2000, volumeAdjust =
            // 1000 / 2 × 1.1 = 550, giving x 0..3300 and y -550..2550. The aspect step then raises
            // maxY to 2750.
            val volumeAdjust = ((timeSpan - volumeSpan) / 2 * 1.1).toInt()
            InputRange(
                minX = (minTime * 1.1).toInt(),
                maxX = (maxTime * 1.1).toInt(),
                minY = minVolume - volumeAdjust,
                maxY = maxVolume + volumeAdjust,
            )
        }
        // Only maxX grows, by 1.1 times the excess of volume over time; minTime stays unscaled.
        volumeSpan > timeSpan -> {
            InputRange(
                minX = minTime,
                maxX = maxTime + ((volumeSpan - timeSpan) * 1.1).toInt(),
                minY = (minVolume * 1.1).toInt(),
                maxY = (maxVolume * 1.1).toInt(),
            )
        }
        else -> {
            InputRange(
                minX = (minTime * 1.1).toInt(),
                maxX = (maxTime * 1.1).toInt(),
                minY = (minVolume * 1.1).toInt(),
                maxY = (maxVolume * 1.1).toInt(),
            )
        }
    }
    // Fixed 1:1 fallback of 0..5000 on both axes.
    val inputRangeTolerance = InputRange(
        minX = 0,
        maxX = 5000,
        minY = 0,
        maxY = 5000,
    )
    val timeXAspect = result.timeXAspect
    val timeYAspect = result.timeYAspect

    // Keeps the spans at 1:1 by extending the shorter axis at its max end.
    when {
        timeXAspect > timeYAspect -> {
            result = result.copy(
                maxY = result.maxY + (timeXAspect - timeYAspect),
            )
        }
        timeYAspect > timeXAspect -> {
            result = result.copy(
                maxX = result.maxX + (timeYAspect - timeXAspect),
            )
        }
    }

    (result.timeXAspect - result.timeYAspect).absoluteValue.let { ratioError ->
        if (ratioError > 0) {
            Timber.w("Imperfect data ratio: $result $ratioError")
        }
    }

    return if (inputRangeTolerance.contains(result)) {
        inputRangeTolerance
    } else result
}

private val InputRange.timeXAspect: Int
    get() = (maxX - minX)

private val InputRange.timeYAspect: Int
    get() = (maxY - minY)

/**
 * Labels arrive in ascending value order, so they are placed bottom to top.
 */
private fun GraphConfig.drawYLabels(
    scope: DrawScope,
    yLabels: List<GraphLabel>,
    yToScreenSpace: (Int) -> Float,
    xMinScreenSpace: Float,
    yLabelWidth: Float,
    xMaxScreenSpace: Float,
) {
    val textBounds = Rect()
    var lastLabel: GraphLabel? = null

    for (label in yLabels) {
        textPaint.getTextBounds(label.label, 0, label.label.length, textBounds)
        // Adding half the text height centers the text vertically on the tick.
        val labelPosition = yToScreenSpace(label.value) + textBounds.height() / 2

        // Skips a label whose text would come within 8px of the previously drawn one, that is,
        // when the gap between their centers is less than textSize + 8. lastLabel only changes
        // when a label is drawn, so each label is compared against the last drawn one. A skipped
        // label also loses its grid line.
        if (
            lastLabel != null && (
                yToScreenSpace(lastLabel.value) - textPaint.textSize / 2 - 8
                ) < (
                yToScreenSpace(label.value) + textPaint.textSize / 2
                )
        ) {
            continue
        }

        // Because yLabelWidth and xMinScreenSpace are both the left margin, the text centers at
        // half the margin.
        scope.drawContext.canvas.nativeCanvas.drawText(
            /* text = */ label.label,
            /* x = */ xMinScreenSpace - yLabelWidth / 2,
            /* y = */ labelPosition,
            /* paint = */ textPaint,
        )
        label.linePaint?.let { linePaint ->
            scope.drawContext.canvas.nativeCanvas.drawLine(
                /* startX = */ xMinScreenSpace,
                /* startY = */ yToScreenSpace(label.value),
                /* stopX = */ xMaxScreenSpace,
                /* stopY = */ yToScreenSpace(label.value),
                /* paint = */ linePaint,
            )
        }
        // A 4dp tick pointing left from the plot edge into the margin.
        if (label.lineToBaseline) {
            scope.drawContext.canvas.nativeCanvas.drawLine(
                /* startX = */ xMinScreenSpace,
                /* startY = */ yToScreenSpace(label.value),
                /* stopX = */ xMinScreenSpace - with(scope) { 4.dp.toPx() },
                /* stopY = */ yToScreenSpace(label.value),
                /* paint = */ extensionPaint,
            )
        }
        lastLabel = label
    }
}

/**
 * labelHeight holds the screen x of the tick, not a height.
 */
private fun GraphConfig.drawXLabels(
    scope: DrawScope,
    xLabels: List<GraphLabel>,
    xToScreenSpace: (Int) -> Float,
    yMinScreenSpace: Float,
    xLabelHeight: Float,
    yMaxScreenSpace: Float,
) {
    val textBounds = Rect()
    var lastLabel: GraphLabel? = null

    for (label in xLabels) {
        textPaint.getTextBounds(label.label, 0, label.label.length, textBounds)
        val labelHeight = xToScreenSpace(label.value)

        // Skips a label whose left edge comes within 8px of the right edge of the last drawn
        // label, using measureText widths around each centered x.
        if (
            lastLabel != null &&
                xToScreenSpace(lastLabel.value) + textPaint.measureText(lastLabel.label) / 2 + 8 >
                xToScreenSpace(label.value) - textPaint.measureText(label.label) / 2
        ) {
            continue
        }

        // Places the text toward the bottom of the 24dp margin under the plot.
        scope.drawContext.canvas.nativeCanvas.drawText(
            /* text = */ label.label,
            /* x = */ labelHeight,
            /* y = */ yMinScreenSpace + xLabelHeight - textBounds.height() / 2 + 4f,
            /* paint = */ textPaint,
        )
        // Vertical grid line from the plot's bottom edge to the top of the canvas.
        label.linePaint?.let { linePaint ->
            scope.drawContext.canvas.nativeCanvas.drawLine(
                /* startX = */ labelHeight,
                /* startY = */ yMinScreenSpace,
                /* stopX = */ labelHeight,
                /* stopY = */ yMaxScreenSpace,
                /* paint = */ linePaint,
            )
        }
        // A 4dp tick pointing down from the plot's bottom into the label margin.
        if (label.lineToBaseline) {
            scope.drawContext.canvas.nativeCanvas.drawLine(
                /* startX = */ labelHeight,
                /* startY = */ yMinScreenSpace,
                /* stopX = */ labelHeight,
                /* stopY = */ yMinScreenSpace + with(scope) { 4.dp.toPx() },
                /* paint = */ extensionPaint,
            )
        }
        lastLabel = label
    }
}
