/*
 * Shows the session's grade for FVC and FEV1, each drawn as a grade letter inside a coloured ring,
 * with a title and description above. SessionGradeCard puts a column of labels beside a column of
 * rings. RingText asks the caller's isAboveMinimum callback which colour to use, passing whether
 * the value is FEV1 and the grade. Ring draws the circle behind the letter and takes its size from
 * the enclosing Box. Two previews render the card with all grades passing and with FVC failing.
 */
package com.callefen.spirometry.measurement.feature.detail

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SessionGrading
import com.callefen.spirometry.measurement.airnext.model.SessionGradings
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.NuvoTheme

/**
 * Lays out the card content. The caller decides pass or fail through isAboveMinimum, and that
 * callback is forwarded unchanged to both rings.
 */
@Suppress("FunctionName")
@Composable
internal fun SessionGradeCard(
    gradings: SessionGradings, isAboveMinimum: (Boolean, SessionGrade) -> Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 13.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.spirometry_details_grade_name),
            style = AppTheme.typography.textBold16,
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )
        Text(
            text = stringResource(id = R.string.spirometry_details_grade_description),
            style = AppTheme.typography.textNormal12h18,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // IntrinsicSize.Min makes the row only as tall as its tallest child needs. The two columns
        // can then fillMaxHeight to the same height, and SpaceAround keeps each label level with
        // its ring.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            Column(
                verticalArrangement = Arrangement.SpaceAround, horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxHeight()
            ) {
                // The 16.dp bottom padding here matches the padding = 16.dp given to the FVC
                // RingText, so both columns keep the same vertical spacing.
                Text(
                    text = stringResource(id = R.string.fvc),
                    style = AppTheme.typography.textBold16h18,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(end = 8.dp, bottom = 16.dp)
                )
                Text(
                    text = stringResource(id = R.string.fev1),
                    style = AppTheme.typography.textBold16h18,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxHeight()
            ) {
                // isFev = false marks the FVC value. The flag is passed unchanged as the first
                // argument of isAboveMinimum.
                RingText(
                    isFev = false,
                    grading = gradings.fvc,
                    isAboveMinimum = isAboveMinimum,
                    padding = 16.dp
                )
                RingText(isFev = true, grading = gradings.fev1, isAboveMinimum = isAboveMinimum)
            }
        }
    }
}

@Composable
private fun RingText(
    isFev: Boolean,
    grading: SessionGrading,
    isAboveMinimum: (Boolean, SessionGrade) -> Boolean,
    padding: Dp = 0.dp
) {
    // Picks the ring colour from the callback's answer. In PreviewFvcFailing the lambda returns
    // isFev, so the FVC ring gets notGoodGrade and the FEV1 ring gets goodGrade.
    val goodGrade: Color =
        if (isAboveMinimum(isFev, grading.grade)) AppTheme.colors.goodGrade else AppTheme.colors.notGoodGrade
    // The Box is sized by the Text, because Ring uses matchParentSize, which does not add to the
    // Box's size. The bottom padding adds space below the Box without enlarging the ring.
    Box(modifier = Modifier.padding(bottom = padding), contentAlignment = Alignment.CenterEnd) {
        Ring(color = goodGrade)
        // Shows the enum constant's name, for example "A" for SessionGrade.A.
        Text(
            text = grading.grade.name,
            style = AppTheme.typography.textRoboto24h30,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Can only be called inside a BoxScope, because matchParentSize comes from that scope. thickness
 * is a Stroke width, which is in pixels, not dp.
 */
@Composable
private fun BoxScope.Ring(color: Color, thickness: Float = 4f) {
    Canvas(modifier = Modifier.matchParentSize()) {
        // The centre is the midpoint of the canvas, which is the size of the text's Box.
        val center = Offset(size.width / 2, size.height / 2)
        // The radius is half the larger side, so the circle spans the wider dimension. For
        // example, a 30×20 canvas gives radius 15 centred at (15, 10), so the ring extends 5 past
        // the top and bottom edges.
        val radius = size.maxDimension / 2
        drawCircle(
            color = color,
            radius = radius,
            center = center,
            style = Stroke(width = thickness)
        )
    }
}

@Suppress("FunctionName")
@Preview(name = "light", showSystemUi = true, uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "dark", showSystemUi = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewCard() {
    // Both grades are A and the callback below always returns true, so both rings use goodGrade.
    val gradings = SessionGradings(
        SessionGrading(1, SessionGrade.A),
        SessionGrading(1, SessionGrade.A)
    )
    NuvoTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // Wraps the card in an elevated, padded Card, so the preview shows it as a raised
            // panel.
            Card(
                elevation = 10.dp,
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .fillMaxWidth()
            ) {
                SessionGradeCard(
                    gradings = gradings,
                    isAboveMinimum = { _, _ -> true },
                )
            }
        }
    }

}


/**
 * Previews a failing FVC in light and dark mode, with grade F next to a passing FEV1 grade of A.
 */
@Suppress("FunctionName")
@Preview(name = "light", showSystemUi = true, uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "dark", showSystemUi = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewFvcFailing() {
    val gradings = SessionGradings(
        SessionGrading(1, SessionGrade.F),
        SessionGrading(1, SessionGrade.A)
    )
    NuvoTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            Card(
                elevation = 10.dp,
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .fillMaxWidth()
            ) {
                SessionGradeCard(
                    gradings = gradings,
                    isAboveMinimum = { isFev, _ -> isFev },
                )
            }
        }
    }

}
