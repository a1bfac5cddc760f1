/*
 * Renders a dashboard card where a dropdown picks which spirometry line the chart below it shows.
 * The picked position is kept in Compose state. Choosing an item changes that state, which
 * recomposes the card and reruns the chart's update block. That block passes the choice, the chart
 * data, the profile and the range type to the chart view. The dropdown is pinned to the top of the
 * card and the chart is constrained just beneath it.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.dashboard.graph.FevFvcChart
import com.callefen.aria.feature.dashboard.graph.LineSelected
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.common.ui.AppTheme

/**
 * The opt-in is required because ExposedDropdownMenuBox is marked as an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DashboardSpirometryItem(
    itemData: DashboardSpirometryChartData,
    profile: Profile,
    rangeType: RangeType,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // These references place the two children relative to each other: the chart's top is
        // linked to the spinner's bottom.
        val (spinner, chart) = createRefs()

        // The box's onExpandedChange toggles this flag, and both a dismiss and an item click set
        // it back to false.
        var expanded by remember { mutableStateOf(false) }
        // Despite its name, this holds an index into options, not text. It starts at 0, so the
        // first option is shown at first and the chart selects FVC; any other index selects FEV1.
        // The options array must not be empty, or options[0] throws.
        var selectedOptionText by remember { mutableStateOf(0) }

        val context = LocalContext.current
        // The string array resource is read again on every recomposition of this block.
        val options = context.resources.getStringArray(R.array.spirometry_dashboard_card)

        // Line selector
        androidx.compose.material.ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            },
            modifier = Modifier.constrainAs(spinner) {
                top.linkTo(parent.top, margin = 5.dp)
                start.linkTo(parent.start)
            },
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The field is disabled, read-only and ignores edits, so it only displays the
                // chosen option. Its width is the text's intrinsic minimum, but never less than
                // 60dp.
                androidx.compose.foundation.text.BasicTextField(
                    value = options[selectedOptionText],
                    onValueChange = { },
                    modifier = Modifier
                        .widthIn(min = 60.dp, max = Dp.Infinity)
                        .width(IntrinsicSize.Min),
                    enabled = false,
                    readOnly = true,
                    textStyle = AppTheme.typographyLimitedScale.textNormal16,
                )

                // The arrow has no click handler of its own; taps on the row are handled by the
                // surrounding ExposedDropdownMenuBox.
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_arrow_drop_down_24),
                    contentDescription = "dropdown button",
                )
            }

            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                    expanded = false
                },
                modifier = Modifier
                    .background(Color.White)
                    .wrapContentHeight(),
            ) {
                // Each option's position in the array becomes the stored index when that item is
                // clicked, and the menu then closes.
                options.forEachIndexed { index, optionText ->
                    androidx.compose.material.DropdownMenuItem(
                        onClick = {
                            selectedOptionText = index
                            expanded = false
                        },
                    ) {
                        androidx.compose.material.Text(
                            text = optionText,
                            style = AppTheme.typographyLimitedScale.textNormal16,
                        )
                    }
                }
            }
        }

        // Chart
        Box(
            modifier = Modifier.constrainAs(chart) {
                // Places the chart 5dp below the spinner's bottom edge.
                top.linkTo(spinner.bottom, margin = 5.dp)
                start.linkTo(parent.start)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory builds a FevFvcChart once, while update runs after creation and again
            // whenever state read inside it changes, such as selectedOptionText. The 2f aspect
            // ratio aims for a width twice the height, so an 300dp-wide chart is 150dp tall.
            AndroidView(
                factory = { context ->
                    FevFvcChart(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .aspectRatio(2f),
                update = {
                    it.select(
                        if (selectedOptionText == 0) LineSelected.FVC else LineSelected.FEV1,
                    )
                    it.updateChart(
                        itemData,
                        profile,
                        rangeType,
                    )
                },
            )
        }
    }
}
