/*
 * Renders one spirometry test as a table: a header, then rows for FVC, FEV1, the FEV1/FVC ratio,
 * PEF and duration, separated by dividers. Each row goes through SpirometryTestDataRow, which
 * turns the measured float into a two-decimal string with an optional unit and the predicted
 * percentage into a fixed-width string. DataRow then lays those three strings out across the full
 * width: name at the start, percentage centred and value at the end.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.AppTheme
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
fun SpirometryTestData(
    test: SpirometrySessionTest
) {
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 13.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.padding(top = 11.dp))

        SpirometryTestDataHeader()

        Spacer(modifier = Modifier.padding(bottom = 11.dp))

        SpirometryTestDataRow(
            kind = stringResource(R.string.fvc),
            predicted = test.percents.fvc,
            measured = test.fvc,
            label = stringResource(R.string.liters_short)
        )

        Divider(modifier = Modifier
            .padding(bottom = 10.dp)
            .background(AppTheme.colors.divider)
        )

        SpirometryTestDataRow(
            kind = stringResource(R.string.fev1),
            predicted = test.percents.fev1,
            measured = test.fev1,
            label = stringResource(R.string.liters_short)
        )

        Divider(modifier = Modifier
            .padding(bottom = 10.dp)
            .background(AppTheme.colors.divider)
        )

        // An empty label makes the ratio print as a bare number with no unit.
        SpirometryTestDataRow(
            kind = stringResource(R.string.ratio),
            predicted = test.percents.fev1OverFvc,
            measured = test.fev1OverFvc,
            label = ""
        )

        Divider(modifier = Modifier
            .padding(bottom = 10.dp)
            .background(AppTheme.colors.divider)
        )

        // No label is passed, so the default liters-per-second unit is used.
        SpirometryTestDataRow(
            kind = stringResource(R.string.pef),
            predicted = test.percents.pef,
            measured = test.pef,
        )

        Divider(modifier = Modifier
            .padding(bottom = 10.dp)
            .background(AppTheme.colors.divider)
        )

        // Duration has no predicted value, so an empty predictedString is passed. This leaves the
        // centre column blank instead of showing the " -- " that a null percentage would get.
        SpirometryTestDataRow(
            kind = stringResource(R.string.duration),
            measured = test.duration,
            label = stringResource(R.string.seconds_short),
            predictedString = ""
        )
    }
}

@Composable
private fun SpirometryTestDataHeader() {
    DataRow(
        param = stringResource(id = R.string.spirometry_details_row_parameter),
        predicted = stringResource(id = R.string.spirometry_details_row_pref),
        data = stringResource(id = R.string.spirometry_details_row_measured),
        textStyle = AppTheme.typography.textNormal12,
        textStyleOther = AppTheme.typography.textNormal12
    )
}

/**
 * predictedString defaults to the padded form of predicted. Kotlin can evaluate this because
 * predicted is declared earlier in the parameter list.
 */
@Composable
private fun SpirometryTestDataRow(
    kind: String,
    predicted: Int? = null,
    measured: Float,
    label: String = stringResource(id = R.string.liters_per_second_short),
    predictedString: String = predicted.getUniformSpacingForPredictedValue(),
) {
    DataRow(
        param = kind,
        predicted = predictedString,
        data = BigDecimal(measured.toString()).setScale(2, RoundingMode.HALF_EVEN).let {
            if (label.isEmpty()) {
                it.toString()
            } else {
                "$it $label"
            }
        },
        textStyle = AppTheme.typography.textBold16h18Mono,
        textStyleOther = AppTheme.typography.textNormal16h18Mono
    )
}

// Pads the percentage so that values of different widths line up in the column.
private fun Int?.getUniformSpacingForPredictedValue(): String {
    // Every case yields four characters for values up to 999: 5 gives "5%  ", 85 gives "85% ", 120
    // gives "120%" and null gives " -- ". Because the row styles are monospaced, the centred
    // column keeps the same width from row to row.
    return when {
        this == null -> " -- "
        this in 10..99 -> "$this% "
        // Zero is checked before the less-than-10 branch, so it shows dashes rather than "0%  ".
        // Negative values fall through to that two-space branch.
        this == 0 -> " -- "
        this < 10 -> "$this%  "
        else -> "$this%"
    }
}

/**
 * textStyle applies only to the parameter name. textStyleOther styles both the percentage and the
 * value.
 */
@Composable
private fun DataRow(
    param: String,
    predicted: String?,
    data: String,
    textStyle: TextStyle,
    textStyleOther: TextStyle,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val (labelConstraint, predictedConstraint, dataConstraint) = this.createRefs()
        Text(
            text = param,
            modifier = Modifier.constrainAs(labelConstraint) { start.linkTo(parent.start) },
            style = textStyle
        )

        // The centre text is placed only when predicted is non-null. Each caller in this file
        // passes a non-null string.
        predicted?.also {
            Text(
                text = predicted,
                modifier = Modifier.constrainAs(predictedConstraint) { this.centerTo(parent) },
                textAlign = TextAlign.Start,
                style = textStyleOther
            )
        }

        Text(
            text = data,
            modifier = Modifier.constrainAs(dataConstraint) { end.linkTo(parent.end) },
            style = textStyleOther
        )

    }
}
