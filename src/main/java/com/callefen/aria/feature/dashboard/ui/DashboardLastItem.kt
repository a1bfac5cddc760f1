/*
 * Renders the "last session" dashboard card. A title and the session date sit on the top line.
 * Below them are FEV1 and FVC groups, and each group shows a predicted value and a personal-best
 * value, with a caption under each. One ConstraintLayout fills the available space. Every Text is
 * placed relative to the parent, to another Text or to one of three width-fraction guidelines,
 * which gives the card four rows: header, metric titles, large values and captions. All four
 * numbers are taken from DashboardLastSession and pass through the same format resource.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.model.DashboardLastSession
import com.callefen.common.ui.AppTheme

@Composable
fun DashboardLastItem(itemData: DashboardLastSession) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        // Destructures twelve references, each bound by constrainAs to exactly one Text below; the
        // names must line up with the Text that uses them.
        val (lastTitle, dateText, fev1Title, fvcTitle, fev1BestValue, fvcBestValue,
            fev1PredictedValue, fvcPredictedValue, fev1BestItem, fvcBestItem, fev1PredictedItem, fvcPredictedItem) = createRefs()

        // Guidelines sit at fractions of the layout width, so columns scale with the card: on a
        // 400dp-wide card they land at 84dp, 220dp and 300dp. The FEV1 predicted column has no
        // guideline and follows the title's start instead.
        val fev1BestGuideline = createGuidelineFromStart(0.21f)
        // This guideline anchors the FVC title, the FVC predicted value and its caption, so all
        // three share one start edge.
        val fvc1PredictedGuideline = createGuidelineFromStart(0.55f)
        val fvcBestGuideline = createGuidelineFromStart(0.75f)


        Text(
            text = stringResource(R.string.last_session),
            modifier = Modifier
                .constrainAs(lastTitle) {
                    top.linkTo(parent.top, margin = 4.dp)
                    start.linkTo(parent.start, margin = 4.dp)
                },
            style = AppTheme.typographyLimitedScale.textMonoBold16
        )

        Text(
            text = itemData.date,
            modifier = Modifier
                .constrainAs(dateText) {
                    top.linkTo(parent.top, margin = 4.dp)
                    // The date is pinned to the end with a 16dp margin, while the title starts
                    // with 4dp, so the two stay on opposite sides of the same top line.
                    end.linkTo(parent.end, 16.dp)
                                      },
            style = AppTheme.typographyLimitedScale.textMono12Gray
        )

        Text(
            text = stringResource(R.string.fev1),
            modifier = Modifier
                .constrainAs(fev1Title) {
                    // Both metric titles hang 8dp below the title's bottom, which keeps them on
                    // one row.
                    top.linkTo(lastTitle.bottom, margin = 8.dp)
                    start.linkTo(lastTitle.start)
                },
            style = AppTheme.typographyLimitedScale.textMonoBold16
        )

        // All four values use predicted_value_format, so predicted and best numbers render with
        // the same numeric layout.
        Text(
            text = String.format(stringResource(R.string.predicted_value_format), itemData.fevPredicted),
            modifier = Modifier
                .constrainAs(fev1PredictedValue) {
                    top.linkTo(fev1Title.bottom, margin = 4.dp)
                    start.linkTo(lastTitle.start)
                },
            style = AppTheme.typographyLimitedScale.textMono24Blue
        )

        Text(
            text =  stringResource(R.string.predicted),
            modifier = Modifier
                .constrainAs(fev1PredictedItem) {
                    top.linkTo(fev1PredictedValue.bottom, margin = 4.dp)
                    start.linkTo(lastTitle.start)
                },
            style = AppTheme.typographyLimitedScale.textNormal12Gray
        )


        Text(
            text = String.format(stringResource(R.string.predicted_value_format), itemData.fevBest),
            modifier = Modifier
                .constrainAs(fev1BestValue) {
                    // Values link to fev1Title's bottom, not their own column's title, which keeps
                    // every large number on one row.
                    top.linkTo(fev1Title.bottom, margin = 4.dp)
                    start.linkTo(fev1BestGuideline)
                },
            style = AppTheme.typographyLimitedScale.textMono24Green
        )

        Text(
            text = stringResource(R.string.personal_best),
            modifier = Modifier
                .constrainAs(fev1BestItem) {
                    // All four captions, FVC ones included, hang from fev1PredictedValue's bottom,
                    // so that single text sets the caption row's height.
                    top.linkTo(fev1PredictedValue.bottom, margin = 4.dp)
                    start.linkTo(fev1BestGuideline)
                },
            style = AppTheme.typographyLimitedScale.textNormal12Gray
        )

        Text(
            text = stringResource(R.string.fvc),
            modifier = Modifier
                .constrainAs(fvcTitle) {
                    // The FVC group starts at the 55% guideline instead of the title's start.
                    top.linkTo(lastTitle.bottom, margin = 8.dp)
                    start.linkTo(fvc1PredictedGuideline)
                },
            style = AppTheme.typographyLimitedScale.textMonoBold16
        )

        Text(
            text = String.format(stringResource(R.string.predicted_value_format), itemData.fvcPredicted),
            modifier = Modifier
                .constrainAs(fvcPredictedValue) {
                    top.linkTo(fvcTitle.bottom, margin = 4.dp)
                    start.linkTo(fvc1PredictedGuideline)
                },
            style = AppTheme.typographyLimitedScale.textMono24Blue
        )

        Text(
            text =  stringResource(R.string.predicted),
            modifier = Modifier
                .constrainAs(fvcPredictedItem) {
                    top.linkTo(fev1PredictedValue.bottom, margin = 4.dp)
                    start.linkTo(fvc1PredictedGuideline)
                },
            style = AppTheme.typographyLimitedScale.textNormal12Gray
        )

        Text(
            text = String.format(stringResource(R.string.predicted_value_format), itemData.fvcBest),
            modifier = Modifier
                .constrainAs(fvcBestValue) {
                    // fvcBestValue uses fev1Title rather than fvcTitle for its top; both titles
                    // share a row, so the placement matches.
                    top.linkTo(fev1Title.bottom, margin = 4.dp)
                    start.linkTo(fvcBestGuideline)
                },
            style = AppTheme.typographyLimitedScale.textMono24Green
        )

        Text(
            text = stringResource(R.string.personal_best),
            modifier = Modifier
                .constrainAs(fvcBestItem) {
                    top.linkTo(fev1PredictedValue.bottom, margin = 4.dp)
                    // The last caption reuses the personal_best string and the same anchor row as
                    // the other captions.
                    start.linkTo(fvcBestGuideline)
                },
            style = AppTheme.typographyLimitedScale.textNormal12Gray
        )
    }
}
