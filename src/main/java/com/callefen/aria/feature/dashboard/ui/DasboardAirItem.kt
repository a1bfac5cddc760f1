/*
 * Renders one dashboard row for air quality: a status label, the current reading coloured by band,
 * a time-and-city caption, and a chart below them. Values from lastAir are shown only when it is
 * an Outcome.Success. The chart is a classic Android view that the factory creates, while the
 * update block passes it itemData and rangeType through updateChart.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.graph.AirQualityChart
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import com.callefen.aria.feature.dashboard.model.Outcome
import com.callefen.common.ui.AppTheme
import com.callefen.common.util.fromIsoDashboardToTime

@Composable
fun DashboardAirItem(
    itemData: AirQualityChartData,
    lastAir: Outcome<AirQualityLastData>?,
    rangeType: RangeType
) {
    // These defaults stay when lastAir is null or not a Success, so the texts are empty and the
    // reading shows 0, which falls in the green band.
    var airLevelString = ""
    var airCityString = ""
    var airDateString = ""
    var airValue = 0

    // The smart cast to Success lets lastAir.data be read directly.
    if (lastAir is Outcome.Success) {
        airLevelString = lastAir.data.status
        airCityString = lastAir.data.city
        airDateString = lastAir.data.time
        airValue = lastAir.data.currentValue
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // One reference each for the label, value, caption and chart, used in the constrainAs
        // blocks below.
        val (levelRef, valueRef, dateRef, chartRef) = createRefs()

        // Colour the current reading by its air-quality band
        val valueColor = if (airValue >= 0 && airValue < 51) {
            colorResource(R.color.green)
        } else if (airValue >= 51 && airValue < 151) {
            colorResource(R.color.yellow)
        } else {
            colorResource(R.color.red)
        }

        Text(
            text = airLevelString,
            modifier = Modifier
                .constrainAs(levelRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            style = AppTheme.typographyLimitedScale.textNormal16
        )

        Text(
            text = airValue.toString(),
            modifier = Modifier
                .constrainAs(valueRef) {
                    top.linkTo(parent.top)
                    // The value shares the label's top edge and sits 10dp after the label.
                    start.linkTo(levelRef.end, margin = 10.dp)
                },
            color = valueColor,
            style = AppTheme.typographyLimitedScale.textNormal16
        )

        Text(
            text = airDateString.fromIsoDashboardToTime() + " " + airCityString,
            modifier = Modifier
                .constrainAs(dateRef) {
                    top.linkTo(parent.top)
                    // The caption is pinned to the parent's end with a 24dp margin, so it stays at
                    // the right of the row.
                    end.linkTo(parent.end, margin = 24.dp)
                },
            style = AppTheme.typographyLimitedScale.textMono12Gray
        )

        // The factory builds the chart view, and the update block loads the current data and range
        // into it.
        AndroidView(
            factory = { ctx ->
                AirQualityChart(ctx)
            },
            modifier = Modifier
                .aspectRatio(2f)
                .constrainAs(chartRef) {
                    // The chart starts under the label, and aspectRatio(2f) makes its height half
                    // its width.
                    top.linkTo(levelRef.bottom)
                    start.linkTo(parent.start)
                },
            update = {
                it.updateChart(itemData, rangeType)
            }
        )
    }
}
