/*
 * Tests the dashboard's mappers, its range lookup and two chart views directly, without a screen.
 * The mapper tests parse JSON with Gson into entities and compare the mapped values. The chart
 * tests build TemperatureChart and XYFvcMarkerView on the application context, then inspect the
 * chart data or the marker's inflated views.
 */
package com.callefen.aria.feature.dashboard

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.R
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.dashboard.entity.DashBoardTemperatureEntity
import com.callefen.aria.feature.dashboard.entity.LastAirQualityEntity
import com.callefen.aria.feature.dashboard.graph.ChartUtil
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.aria.feature.dashboard.graph.TemperatureChart
import com.callefen.aria.feature.dashboard.graph.XYFvcMarkerView
import com.callefen.aria.feature.dashboard.mapper.DashboardTemperatureMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardTemperatureSessionMapper
import com.callefen.aria.feature.dashboard.mapper.LastAirQualityMapper
import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometrySession
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureChartData
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureSession
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DashboardChartDataTest {
    private val gson = Gson()

    @Test
    fun temperatureSessionsKeepTheirMinimumAndMaximum() {
        val entity = gson.fromJson(
            """{"data":[{"created_at_utc":"2024-03-05","created_at_tz":"2024-03-05T08:00:00+01:00","min_max_temp":[36.4,38.2]}]}""",
            DashBoardTemperatureEntity::class.java
        )
        // The two-element min_max_temp array maps to minTemp and then maxTemp as floats, here 36.4
        // and 38.2.
        val session = DashboardTemperatureMapper(DashboardTemperatureSessionMapper()).map(entity).sessions.single()
        assertEquals(36.4f to 38.2f, session.minTemp to session.maxTemp)
    }

    @Test
    fun lastAirQualityWithoutStationHasNoCity() {
        val entity = gson.fromJson(
            """{"measurement_data":{"aqi":42,"aqi_description_translated":"Good","created_at_tz":"2024-03-05T08:00:00+01:00"}}""",
            LastAirQualityEntity::class.java
        )
        // The JSON has no station object, and the city, the fourth field, maps to an empty string.
        assertEquals(AirQualityLastData(42, "Good", "2024-03-05T08:00:00+01:00", ""), LastAirQualityMapper().map(entity))
    }

    @Test
    fun everyRangeIsFoundAgainByItsStoredValue() {
        // Each value's toString must map back to that same value through getUnits.
        RangeType.values().forEach { assertEquals(it, RangeType.getUnits(it.toString())) }
        // getUnits("year") gives WEEK.
        assertEquals(RangeType.WEEK, RangeType.getUnits("year"))
    }

    @Test
    fun aFeverAboveTheScaleKeepsEveryStackSegmentAboveZero() {
        // today is the day count since the epoch of ChartUtil's calendar, used as the session's x
        // value so the bar falls inside the weekly range.
        val today = TimeUnit.MILLISECONDS.toDays(ChartUtil.calendar.timeInMillis).toFloat()
        val chart = TemperatureChart(ApplicationProvider.getApplicationContext())
        // One session running from 39 to 40 degrees, drawn as a stacked bar on the weekly metric
        // chart.
        chart.updateChart(DashboardTemperatureChartData(listOf(DashboardTemperatureSession(Date(), 39.0f, 40.0f, today))), RangeType.WEEK, UnitsType.METRIC)

        val bar = chart.data.getDataSetByIndex(0).entries.single()
        // No stacked segment may be negative, and together the segments must still reach the
        // maximum of 40.
        assertTrue(bar.yVals.all { it >= 0f })
        assertEquals(40.0f, bar.yVals.sum(), 1e-4f)
    }

    @Test
    fun theLungMarkerShowsTheHighlightedSessionInTheOnlyCopyOfItsLayout() {
        val marker = XYFvcMarkerView(ApplicationProvider.getApplicationContext(), Profile())
        // The session is attached as the entry's data, which is where refreshContent reads it
        // from.
        val session = DashboardSpirometrySession(Date(0), 3.6f, 2.4f, 6f, 0f, "", "", 0f)
        marker.refreshContent(Entry(0f, 3.6f, session), Highlight())
        // The TextView found by id must show the session's date, so the view being updated is the
        // one in the marker's layout.
        assertEquals(session.date.toString(), marker.findViewById<TextView>(R.id.date_value).text.toString())
    }
}
