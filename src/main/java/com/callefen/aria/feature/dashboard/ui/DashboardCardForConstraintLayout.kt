/*
 * Draws one dashboard card inside a ConstraintLayout scope it receives, as a title, a content box
 * and a bottom spacer. Each pass resets the scope and creates fresh refs. It then picks the card's
 * Outcome from the UiModel and shows a retry image, a spinner, or the card-specific content. The
 * scope's helpersHashCode is read before the reset and compared after all constraints are set, and
 * onHelpersChanged fires when they differ. All inputs are fixed at construction, so new data needs
 * a new instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the scope's helpersHashCode is internal to constraintlayout-compose

package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.callefen.aria.R
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import com.callefen.aria.feature.dashboard.model.DashboardLastSession
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import com.callefen.aria.feature.dashboard.model.Outcome
import com.callefen.aria.feature.timeline.TimeLineItemKeepGoing
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.CenterProgressSpinner
import com.callefen.common.ui.R as CommonR
import com.callefen.common.ui.datadog.An

class DashboardCardForConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val card: DashboardTabViewModel.CardType,
    private val uiModel: DashboardTabViewModel.UiModel,
    private val inhalerIndex: Int?,
    private val refresh: () -> Unit,
) : @Composable () -> Unit {

    /**
     * Builds the whole card in one pass: title, then box, then spacer, then the helpers check. The
     * check must stay last so it sees every constraint this pass added.
     */
    @Composable
    override fun invoke() {
        // Captured before reset so a change in helpers can be reported after this pass
        val scopeHelpersHashCode = scope.helpersHashCode
        with(scope) {
            // Clears what the previous pass put in the scope so createRefs and constrainAs start
            // from an empty state. It must run after the hash code is captured above, or the
            // comparison at the end would compare against the reset state.
            reset()
            // Only the first three of the created refs are destructured and used.
            val (cardTitle, cardBox, cardBottomSpacer) = createRefs()

            // LAST_SESSION and AOS cards get no title Text, but cardTitle is still created and
            // passed to the box constraint below.
            if (card != DashboardTabViewModel.CardType.LAST_SESSION && card != DashboardTabViewModel.CardType.AOS) {
                // Only WEIGHT gets a unit suffix. For example, METRIC weight gives the title
                // string plus " (kg)" from resources, and every other card gets an empty suffix.
                val unitType = when (card) {
                    DashboardTabViewModel.CardType.WEIGHT -> when (uiModel.unitsTypes.weightUnits) {
                        // Any weight unit other than METRIC falls to the else branch and shows the
                        // lb label.
                        UnitsType.METRIC ->
                            "(${stringResource(id = CommonR.string.kg)})"
                        else ->
                            "(${stringResource(id = CommonR.string.lb)})"
                    }
                    else -> ""
                }
                // The title resource comes from titleFor(card), and the suffix is appended after a
                // space.
                Text(
                    text = "${stringResource(id = DashboardTabViewModel.CardType.titleFor(card))} $unitType",
                    modifier = Modifier.constrainAs(cardTitle, CardForTitleConstraint),
                    style = AppTheme.typographyLimitedScale.textMonoBold16,
                )
            }
            Box(
                Modifier
                    .constrainAs(cardBox, remember(cardTitle) {
                        CardForBoxConstraint(cardTitle)
                    })
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // This is a when expression with no else, so it must cover every CardType; adding
                // a type causes a compile error here until it is mapped.
                val data: Outcome<*>? =
                    when (card) {
                        DashboardTabViewModel.CardType.LAST_SESSION -> uiModel.lastSession
                        DashboardTabViewModel.CardType.SPIROMETRY -> uiModel.spirometry
                        // GRADING reads the same spirometry Outcome as SPIROMETRY and only renders
                        // it differently below.
                        DashboardTabViewModel.CardType.GRADING -> uiModel.spirometry
                        DashboardTabViewModel.CardType.WEIGHT -> uiModel.weight
                        DashboardTabViewModel.CardType.STEPS -> uiModel.steps
                        DashboardTabViewModel.CardType.BREATH -> uiModel.breathlesness
                        DashboardTabViewModel.CardType.SYMPTOMS -> uiModel.cfSymptoms
                        DashboardTabViewModel.CardType.MOOD -> uiModel.mood
                        DashboardTabViewModel.CardType.AIR -> uiModel.airQuality
                        DashboardTabViewModel.CardType.AOS -> uiModel.inhale
                        // DOCTOR_MESSAGE has no backing data, so it is always Success and never
                        // shows the spinner or the retry image.
                        DashboardTabViewModel.CardType.DOCTOR_MESSAGE -> {
                            Outcome.Success(Unit)
                        }
                    }
                // A null Outcome renders nothing, but the box is still constrained, so the spacer
                // stays in place.
                if (data != null) {
                    if (data is Outcome.Failure) {
                        // Uses the same 2:1 width-to-height ratio as the chart views, so a failed
                        // card takes the same space as a loaded one.
                        Box(
                            Modifier
                                .aspectRatio(2f, false)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The only recovery path from Failure: tapping calls refresh, wrapped
                            // by An.click with the card's enum name.
                            Image(
                                painter = painterResource(id = R.drawable.ic_error_reload),
                                contentDescription = "Error image",
                                modifier = Modifier.clickable(onClick = An.click(card.name) {
                                    refresh()
                                }),
                            )
                        }
                    } else if (data is Outcome.Loading) {
                        CenterProgressSpinner()
                    } else if (data is Outcome.Success) {
                        // The casts below rely on each UiModel field holding the type matching its
                        // card. A mismatch throws ClassCastException during composition.
                        val value = data.data
                        when (card) {
                            DashboardTabViewModel.CardType.LAST_SESSION -> {
                                DashboardLastItem(value as DashboardLastSession)
                            }
                            DashboardTabViewModel.CardType.SPIROMETRY -> {
                                val chartData = value as DashboardSpirometryChartData
                                // The spirometry chart needs the profile. When the profile is
                                // null, the Success state shows an empty box.
                                uiModel.profile?.let {
                                    DashboardSpirometryItem(chartData, it, uiModel.rangeType)
                                }
                            }
                            DashboardTabViewModel.CardType.GRADING -> {
                                val chartData = value as DashboardSpirometryChartData
                                // The factory creates the Android view, and the update object
                                // applies chartData and uiModel to it. A fresh update instance is
                                // built on every pass, carrying the current data.
                                AndroidView(
                                    factory = CardForGradingFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForGradingUpdate(chartData, uiModel)
                                )
                            }
                            // Same pattern as GRADING: a 2:1 full-width AndroidView whose update
                            // step receives the weight data and uiModel, which also carries the
                            // weight units used in the title.
                            DashboardTabViewModel.CardType.WEIGHT -> {
                                val chartData = value as DashboardWeightChartData
                                AndroidView(
                                    factory = CardForWeightFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForWeightUpdate(chartData, uiModel)
                                )
                            }
                            // BREATH, SYMPTOMS, MOOD and STEPS follow the same factory/update
                            // pattern, each with its own chart data type.
                            DashboardTabViewModel.CardType.BREATH -> {
                                val chartData = value as DashboardBreathlessChartData
                                AndroidView(
                                    factory = CardForBreathFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForBreathUpdate(chartData, uiModel)
                                )
                            }
                            DashboardTabViewModel.CardType.SYMPTOMS -> {
                                val chartData = value as DashboardCfSymptomsChartData
                                AndroidView(
                                    factory = CardForSymptomsFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForSymptomsUpdate(chartData, uiModel)
                                )
                            }
                            DashboardTabViewModel.CardType.MOOD -> {
                                val chartData = value as DashboardMoodChartData
                                AndroidView(
                                    factory = CardForMoodFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForMoodUpdate(chartData, uiModel)
                                )
                            }
                            DashboardTabViewModel.CardType.AIR -> {
                                // The air card is the only one that also receives
                                // uiModel.lastAirQuality alongside the chart data and range type.
                                DashboardAirItem(
                                    value as AirQualityChartData,
                                    uiModel.lastAirQuality,
                                    uiModel.rangeType
                                )
                            }
                            DashboardTabViewModel.CardType.STEPS -> {
                                val chartData = value as DashboardStepsChartData
                                AndroidView(
                                    factory = CardForStepsFactory(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f, false),
                                    update = CardForStepsUpdate(chartData, uiModel)
                                )
                            }
                            DashboardTabViewModel.CardType.AOS -> {
                                val chartData = value as DashboardInhalerChartData
                                // The inhaler card renders only when the caller supplied an index.
                                // With a null index, Success shows an empty box.
                                inhalerIndex?.let {
                                    DashboardInhalersItem(chartData, it, uiModel.rangeType)
                                }
                            }
                            DashboardTabViewModel.CardType.DOCTOR_MESSAGE -> {
                                // Ignores the Unit payload and always shows the same item.
                                TimeLineItemKeepGoing()
                            }
                        }
                    }
                }
            }
            // The spacer is constrained against cardBox, and its constraint is remembered per
            // cardBox ref in the same way as the box's.
            Spacer(modifier = Modifier.constrainAs(cardBottomSpacer, remember(cardBox) {
                CardForSpacerConstraint(cardBox)
            }))
            // Call the onHelpersChanged callback if the helpersHashCodes are different in this pass vs previous
            if (scopeHelpersHashCode != scope.helpersHashCode) {
                // Tells the owner that this pass changed the scope's helpers compared with the
                // value read before reset(). The callback is skipped when the hashes match.
                onHelpersChanged()
            }
        }
    }
}
