/*
 * Draws the chart part of a spirometry session's detail screen. RenderGraph picks a
 * flow-versus-volume or a volume-versus-time plot from the graph state. It builds the line set
 * through toGraphData and hands it to DataGraph inside GraphScaffold. toGraphData asks the session
 * for one point list per test index through a lookup lambda, colouring only the selected index
 * blue and the rest gray. GraphScaffold frames the plot with the Y-axis caption and the test's
 * date and time above it, the X-axis caption below it, over a faint gradient.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.graph.GraphConfig
import com.callefen.spirometry.measurement.feature.graph.GraphData
import com.callefen.spirometry.measurement.feature.graph.GraphLine
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.graph.LabelCreators
import com.callefen.spirometry.measurement.feature.graph.DataGraph
import com.callefen.spirometry.measurement.feature.graph.calculateVolumeTimeInputRange
import com.callefen.spirometry.measurement.feature.graph.createTextPaint
import com.callefen.spirometry.measurement.feature.graph.createVolumeYLabels
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.shared.theme.CustomFont
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Colour for every line whose index differs from the selected one.
 */
private val unselectedLineColor = ColorPalette.gray_d2

private val selectedLineColor = ColorPalette.blue

/**
 * Shared and created on first use. Uses Locale.US, so the month abbreviation between year and day
 * does not follow the device language.
 */
val dateFormatter by lazy {
    SimpleDateFormat("yyyy-MMM-dd", Locale.US)
}

/**
 * 24-hour hours and minutes, shown dimmed next to the date in GraphScaffold.
 */
val timeFormatter by lazy {
    SimpleDateFormat("HH:mm", Locale.US)
}

private fun toGraphData(
    spirometrySessionDetailsData: SpirometrySessionDetailsData,
    selectedTestIndex: Int,
    lookup: (index: Int) -> List<GraphPoint>
): GraphData {
    val unselectedLines = mutableListOf<GraphLine>()
    var selectedLine: GraphLine? = null
    // Upper bound of the inclusive loop: equal to the test count, not the count minus one.
    val lastExtraTest = spirometrySessionDetailsData.tests.size

    for (i in 0..lastExtraTest) {
        if (i == 0 && spirometrySessionDetailsData.bestTest == null) {
            // no best test: skip index 0
            continue
        }

        // The lookup decides which curve an index means; RenderGraph passes either the session's
        // flow-volume getter or its volume-time getter.
        val graphPoints = lookup(i)
        val isCurrentTestLineIndex = i == selectedTestIndex

        val color = if (isCurrentTestLineIndex) {
            selectedLineColor
        } else {
            unselectedLineColor
        }

        val line = GraphLine(graphPoints, color)

        // Each index is visited once, so at most one selected line is kept.
        if (isCurrentTestLineIndex) {
            selectedLine = line
        } else {
            unselectedLines += line
        }
    }

    // Appends the selected line after all gray ones, making it the final element of the list given
    // to GraphData.
    val lines = unselectedLines.apply {
        if (selectedLine != null) {
            add(selectedLine)
        }
    }

    return GraphData(lines)
}

/**
 * Any graphState other than FlowVolume falls to the volume-time branch. Both branches build a
 * square DataGraph from the same session and selection. They differ in axis captions and the
 * per-index getter, and only volume-time sets its own Y labels and input range.
 */
@Composable
fun RenderGraph(
    session: SpirometrySessionDetailsData,
    graphState: GraphState,
    test: SpirometrySessionTest,
    selectedIndex: Int
) {
    if (graphState == GraphState.FlowVolume) {
        GraphScaffold(test, GraphLabels(
            xLabel = AxisLabel(R.string.graph_volume_axis_label,
                R.string.graph_volume_axis_unit
            ), yLabel = AxisLabel(R.string.graph_flow_axis_label, R.string.graph_flow_axis_unit)
        )) {
            val graphData = toGraphData(session, selectedIndex) {
                session.getCombinedFlowVolumeGraphLine(it)
            }

            // Resources come from the composition's Context and feed the text paint for graph
            // labels.
            val resources = LocalContext.current.resources

            GraphConfig(
                    textPaint = createTextPaint(resources),
                ).DataGraph(
                graphData = graphData,
                modifier = Modifier.aspectRatio(1.0f),
            )
        }
    }
    else {
        GraphScaffold(test, GraphLabels(
            xLabel = AxisLabel(
                R.string.graph_time_axis_label,
                R.string.graph_time_axis_unit
            ), yLabel = AxisLabel(
                R.string.graph_volume_axis_label,
                R.string.graph_volume_axis_unit
            )
        )) {
            val graphData = toGraphData(session, selectedIndex) {
                session.getCombinedVolumeTimeGraphLine(it)
            }

            val resources = LocalContext.current.resources

            // Unlike the flow-volume branch, which sets only the text paint, this adds
            // volume-specific Y label creation and the volume-time input range calculator.
            GraphConfig(
                    textPaint = createTextPaint(resources),
                    labelCreators = LabelCreators(
                        createYLabels = GraphConfig::createVolumeYLabels
                    ),
                    inputSpaceCalculator = ::calculateVolumeTimeInputRange
                ).DataGraph(
                graphData = graphData,
                modifier = Modifier.aspectRatio(1.0f),
            )
        }
    }
}

/**
 * Lays the plot between two caption rows. The content slot is the graph, placed in a Box with 12
 * dp side padding, while the caption rows use 24 dp.
 */
@Composable
private fun GraphScaffold(
    test: SpirometrySessionTest,
    labels: GraphLabels,
    content: @Composable () -> Unit
) {
    // Background fades from top to bottom, from fully transparent to half-opaque gray_1percent.
    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorPalette.gray_1percent.copy(alpha = 0f), ColorPalette.gray_1percent.copy(
                            alpha = 0.5f
                        )
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // label
        Row(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(labels.yLabel.labelName), fontWeight = FontWeight(
                    500
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(labels.yLabel.labelUnit),
                modifier = Modifier.alpha(0.5f),
                fontWeight = FontWeight(400)
            )
            // Weighted spacer takes the free width of the row, pushing the date and time to its
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = dateFormatter.format(test.dateTaken),
                fontWeight = FontWeight(500),
                fontFamily = CustomFont.fontMonospaceBold
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = timeFormatter.format(test.dateTaken),
                modifier = Modifier.alpha(0.5f),
                fontWeight = FontWeight(400),
                fontFamily = CustomFont.fontMonospaceNormal
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        Row(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same weighted spacer here pushes the X-axis name and unit to the right edge of
            // the bottom row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(labels.xLabel.labelName), fontWeight = FontWeight(
                    500
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(labels.xLabel.labelUnit),
                modifier = Modifier.alpha(0.5f),
                fontWeight = FontWeight(400)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}
