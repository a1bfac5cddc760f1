/*
 * Renders one inhaler's usage card: a single-line title made from the selected medication's drug
 * title and a string resource, with a chart view hosted through AndroidView below it. After
 * layout, the measured size is saved in state, and its width sets the chart height. So the card
 * composes once with zero width and again once its size is known. A chart instance is filled with
 * the chosen medication and range to learn how many lines it needs, and the hosted view is
 * refreshed with the same data on each update.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.graph.InhalerMedicationChart
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import com.callefen.common.ui.AppTheme
import java.util.Calendar
import java.util.Date

/**
 * inhalerIndex must be a valid index into itemData.medications, because the title, the chart setup
 * and the view update all index that list directly and throw otherwise.
 */
@Composable
fun DashboardInhalersItem(
    itemData: DashboardInhalerChartData,
    inhalerIndex: Int,
    rangeType: RangeType
) {
    // Kept in remembered state so the write from the positioning callback triggers recomposition;
    // it holds pixels and stays Size.Zero until the first layout pass.
    var baseSize by remember { mutableStateOf(Size.Zero) }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .onGloballyPositioned { coordinates ->
                baseSize = coordinates.size.toSize()
            }
    ) {
        val (medicationTitle, spirometerErrorIcon, deviceSyncStatusColor, chartBox) = createRefs()
        val cal = Calendar.getInstance().apply {
            time = Date()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        Text(
            modifier = Modifier
                .constrainAs(medicationTitle) {
                    top.linkTo(parent.top, 2.dp)
                    start.linkTo(parent.start)
                    // With fillToConstraints and a single ellipsized line, a long title is cut off
                    // 10 dp before the end of the layout.
                    end.linkTo(parent.end, 10.dp)
                    width = Dimension.fillToConstraints
                },
            text = itemData.medications[inhalerIndex].drugTitle + " " + stringResource(R.string.title_inhaler_use),
            style = AppTheme.typographyLimitedScale.textMonoBold16,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        val density = LocalDensity.current
        val baseWidthDp = with(density) { baseSize.width.toDp() }
        // Initializing an instance of the chart and setting data
        val drugMedicationChart = InhalerMedicationChart(LocalContext.current)
        drugMedicationChart.updateChart(itemData.medications[inhalerIndex], rangeType)
        // Recalculate the height of the graph in cases when the data value is greater than the standard size
        val chartHeightDp = if (drugMedicationChart.linesCount > 5) {
            baseWidthDp / 2 + with(LocalDensity.current) { (drugMedicationChart.linesCount * 30).toDp() }
        } else {
            baseWidthDp / 2
        }

        Box(
            modifier = Modifier
                .constrainAs(chartBox) {
                    top.linkTo(medicationTitle.bottom, 4.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {
            // AndroidView calls factory only when the view is first created, so the instance built
            // on later recompositions serves only to compute linesCount; the shown view gets new
            // data through update.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(chartHeightDp),
                factory = { drugMedicationChart },
                update = { it.updateChart(itemData.medications[inhalerIndex], rangeType) }
            )
        }
    }
}
