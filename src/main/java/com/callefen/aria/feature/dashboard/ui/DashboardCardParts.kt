/*
 * Pairs each dashboard chart type with a factory that constructs the chart view from a Context and
 * an update that pushes one card's chart data into it. It also supplies the ConstraintLayout rules
 * that stack a card's title, chart box and trailing gap. Each update holds its data and UI model
 * from construction, so a changed card or range needs a new update instance to reach the chart.
 * The layout rules chain by reference: the box is placed against the title's reference and the
 * spacer against the box's.
 */
package com.callefen.aria.feature.dashboard.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.callefen.aria.feature.dashboard.graph.BreathlessnessChart
import com.callefen.aria.feature.dashboard.graph.GradingChart
import com.callefen.aria.feature.dashboard.graph.MoodChart
import com.callefen.aria.feature.dashboard.graph.StepsChart
import com.callefen.aria.feature.dashboard.graph.SymptomsChart
import com.callefen.aria.feature.dashboard.graph.WeightChart
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData

// Chart views of the dashboard cards: each factory builds the view once, each update hands it the
// card's data and the selected range.

internal class CardForGradingFactory : (Context) -> GradingChart {
    /**
     * Holds no state and returns a new chart on every call, so one instance can serve every
     * grading card.
     */
    override fun invoke(context: Context) = GradingChart(context)
}

/**
 * Both values are fixed at construction; invoke redraws the given chart with that data and only
 * the model's rangeType, so no other model field reaches the chart.
 */
internal class CardForGradingUpdate(
    private val chartData: DashboardSpirometryChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (GradingChart) -> Unit {
    override fun invoke(chart: GradingChart) = chart.updateChart(chartData, uiModel.rangeType)
}

internal class CardForWeightFactory : (Context) -> WeightChart {
    override fun invoke(context: Context) = WeightChart(context)
}

internal class CardForWeightUpdate(
    private val chartData: DashboardWeightChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (WeightChart) -> Unit {
    /**
     * Weight is the one chart here that also takes a unit setting, read from
     * unitsTypes.weightUnits, so a unit switch reaches the chart only through an update built with
     * the changed model.
     */
    override fun invoke(chart: WeightChart) =
        chart.updateChart(chartData, uiModel.rangeType, uiModel.unitsTypes.weightUnits)
}

internal class CardForBreathFactory : (Context) -> BreathlessnessChart {
    override fun invoke(context: Context) = BreathlessnessChart(context)
}

internal class CardForBreathUpdate(
    private val chartData: DashboardBreathlessChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (BreathlessnessChart) -> Unit {
    /**
     * Like the other single-range updates, it passes only rangeType from the model along with the
     * card data.
     */
    override fun invoke(chart: BreathlessnessChart) = chart.updateChart(chartData, uiModel.rangeType)
}

internal class CardForSymptomsFactory : (Context) -> SymptomsChart {
    override fun invoke(context: Context) = SymptomsChart(context)
}

internal class CardForSymptomsUpdate(
    private val chartData: DashboardCfSymptomsChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (SymptomsChart) -> Unit {
    override fun invoke(chart: SymptomsChart) = chart.updateChart(chartData, uiModel.rangeType)
}

internal class CardForMoodFactory : (Context) -> MoodChart {
    override fun invoke(context: Context) = MoodChart(context)
}

internal class CardForMoodUpdate(
    private val chartData: DashboardMoodChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (MoodChart) -> Unit {
    override fun invoke(chart: MoodChart) = chart.updateChart(chartData, uiModel.rangeType)
}

internal class CardForStepsFactory : (Context) -> StepsChart {
    override fun invoke(context: Context) = StepsChart(context)
}

internal class CardForStepsUpdate(
    private val chartData: DashboardStepsChartData,
    private val uiModel: DashboardTabViewModel.UiModel,
) : (StepsChart) -> Unit {
    override fun invoke(chart: StepsChart) = chart.updateChart(chartData, uiModel.rangeType)
}

/**
 * The card title, at the top start with the card's side inset.
 */
internal object CardForTitleConstraint : (ConstrainScope) -> Unit {
    /**
     * Insets the title 16 dp from the parent's top and start; with no end or bottom link, the
     * title keeps its own size and the box below hangs off its bottom.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 16.dp)
            start.linkTo(parent.start, 16.dp)
        }
    }
}

/**
 * The card content, below the title and as wide as the card.
 */
internal class CardForBoxConstraint(
    private val cardTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Leaves an 8 dp gap under the title; unlike the title, the box has no side inset.
            top.linkTo(cardTitle.bottom, 8.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the width to the distance between the start and end
            // anchors, which is why both are linked to the parent above.
            width = Dimension.fillToConstraints
        }
    }
}

/**
 * The gap below the card content, before the next card.
 */
internal class CardForSpacerConstraint(
    private val cardBox: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(cardBox.bottom)
            start.linkTo(parent.start)
            // A fixed 16 dp height with no width rule, so the spacer adds only vertical space
            // after the box.
            height = Dimension.value(16.dp)
        }
    }
}
