/*
 * Renders the detail view of one spirometry session. A selector row picks either the best test
 * (index 0) or one numbered test. That choice, held in remembered state together with the chosen
 * graph mode, drives the graph, the test data card and the cards beneath it. The selector is a
 * horizontally scrolling row whose edges are overlaid by chevron buttons that page its scroll
 * state, while the two graph-mode buttons write the shared graph state directly. Helper extensions
 * turn a test's per-measure acceptability into a label, an icon and a tint, with -1 standing for
 * no icon.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SessionGrading
import com.callefen.spirometry.measurement.airnext.model.SessionGradings
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.analytics.clickableWithTracking
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.result.TestResultError
import com.callefen.spirometry.measurement.feature.result.TipsGroup
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import kotlinx.coroutines.launch

/**
 * Both pieces of state are remembered here and passed down, so the selector, the graph, the mode
 * buttons and the cards below all read the same values in one composition. isAboveMinimum is
 * handed through unchanged to the session grade card.
 */
@Composable
fun SpirometryResultDetailsContent(
    session: SpirometrySessionDetailsData,
    isAboveMinimum: (Boolean, SessionGrade) -> Boolean
) {
    val graphState = remember { mutableStateOf(GraphState.FlowVolume) }
    val itemIndexState = remember { mutableIntStateOf(0) }
    RenderItemSelect(session, itemIndexState)

    // Index 0 is the best test, the others are 1-based positions in the test list
    val test = if (itemIndexState.intValue == 0) {
        // With no best test, index 0 falls back to the first test, so the tests list must not be
        // empty in that case.
        session.bestTest ?: session.tests.first()
    } else {
        // Selector positions are offset by one from the list. Example: with three tests, selecting
        // item 2 reads tests[1].
        session.tests[itemIndexState.intValue - 1]
    }

    RenderGraph(session, graphState.value, test, itemIndexState.intValue)

    Box(Modifier.fillMaxWidth().height(1.dp).background(ColorPalette.paleBlue))

    Row(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GraphModeButton(graphState, GraphState.FlowVolume, R.string.spirometry_details_flow_over_volume)
        GraphModeButton(graphState, GraphState.VolumeTime, R.string.spirometry_details_flow_volume_over_time)
    }

    Box(Modifier.fillMaxWidth().height(1.dp).background(ColorPalette.paleBlue))

    Card(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp).fillMaxWidth(), elevation = 10.dp) {
        SpirometryTestData(test)
    }

    // Session-wide grading belongs to the best-test view only. A single test instead shows its own
    // acceptability and the tips derived from its feedback codes.
    if (itemIndexState.intValue == 0) {
        Card(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp), elevation = 10.dp) {
            SessionGradeCard(session.sessionGradings, isAboveMinimum)
        }
    } else {
        Card(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp), elevation = 10.dp) {
            TestStatus(test.acceptability)
        }
        Card(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp), elevation = 10.dp) {
            TestTips(test.feedbackCodes)
        }
    }
}

/**
 * A null or unlisted value maps to the unknown label, so the row always has text to show.
 */
private fun SpirometrySession.Acceptability?.toUiString(): Int {
    return when (this) {
        SpirometrySession.Acceptability.ACCEPTABLE -> R.string.acceptable
        SpirometrySession.Acceptability.USABLE -> R.string.usable
        SpirometrySession.Acceptability.NOT_USABLE -> R.string.not_usable
        else -> R.string.unknown_usability
    }
}

/**
 * Returns -1 for null and anything unlisted. AcceptabilityRow checks for -1 before loading a
 * painter, since it is not a drawable id.
 */
private fun SpirometrySession.Acceptability?.toIcon(): Int {
    return when (this) {
        SpirometrySession.Acceptability.ACCEPTABLE -> R.drawable.ic_test_acceptable
        SpirometrySession.Acceptability.USABLE -> R.drawable.ic_test_usable
        SpirometrySession.Acceptability.NOT_USABLE -> R.drawable.ic_test_not_usable
        else -> -1
    }
}

/**
 * Usable counts as a pass alongside acceptable, and not usable and null get red. For null no icon
 * is drawn, so that tint goes unused.
 */
private fun SpirometrySession.Acceptability?.toColor(): Color {
    val green = Color(0xFF05A660.toInt())
    val red = Color(0xFFE52818.toInt())

    return when (this) {
        SpirometrySession.Acceptability.ACCEPTABLE, SpirometrySession.Acceptability.USABLE -> green
        else -> red
    }
}

/**
 * Takes the nullable holder of per-measure results. When it is null, both rows fall back to the
 * unknown label with no icon.
 */
@Composable
private fun TestStatus(acceptability: SpirometrySession.TestAcceptability?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.acceptability), style = AppTheme.typography.textNormal16Bold)
        Spacer(Modifier.height(4.dp))

        Text(text = stringResource(R.string.acceptability_explanation), style = AppTheme.typography.textNormal12)

        Spacer(Modifier.height(16.dp))

        AcceptabilityRow(R.string.fvc, acceptability?.fvc)
        Spacer(Modifier.height(16.dp))

        AcceptabilityRow(R.string.fev1, acceptability?.fev1)
        Spacer(Modifier.height(20.dp))

        Text(
            text = stringResource(R.string.acceptability_type_explanation),
            color = ColorPalette.grayText,
            style = AppTheme.typography.textNormal12
        )
    }
}

@Composable
private fun AcceptabilityRow(stringId: Int, acceptability: SpirometrySession.Acceptability?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The three weights add up to 1 (0.15 + 0.10 + 0.75), giving the label, icon and text
        // fixed shares of the row width.
        Text(
            text = stringResource(stringId),
            modifier = Modifier.weight(.15f),
            style = AppTheme.typography.textNormal16Bold
        )
        val icon = acceptability.toIcon()
        if (icon != -1) {
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically).weight(.10f),
                tint = acceptability.toColor()
            )
        } else {
            // Holds the icon's 10% share so the text column lines up with rows that do show an
            // icon.
            Spacer(Modifier.weight(.10f))
        }
        Text(
            text = stringResource(acceptability.toUiString()),
            modifier = Modifier.weight(.75f),
            style = AppTheme.typography.textNormal16
        )
    }
}

@Composable
private fun TestTips(feedbackCodes: List<TestResultError>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each feedback code becomes its tip text in list order, and an empty list passes an empty
        // tips list through.
        val tipsList = feedbackCodes.map { stringResource(it.tipText) }
        TipsGroup(tipsList, true)
    }
}

@Composable
private fun RowScope.GraphModeButton(graphState: MutableState<GraphState>, state: GraphState, stringId: Int) {
    // Weight 0.5 gives each of the two mode buttons half the row. The selected one gets a 2 dp bar
    // along its top edge and blue text. A tap writes its mode into the shared state, which
    // recomposes the graph and both buttons.
    Box(Modifier.weight(0.5f)) {
        val isSelected = graphState.value == state

        if (isSelected) {
            Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(2.dp).background(ColorPalette.blue))
        }
        Text(
            text = stringResource(stringId),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 12.dp, bottom = 12.dp)
                .clickableWithTracking("graphModeChange", mapOf("mode" to state.name)) { graphState.value = state },
            color = if (isSelected) ColorPalette.blue else ColorPalette.black,
            fontSize = 18.sp
        )
    }
}

@Composable
private fun RenderItemSelect(session: SpirometrySessionDetailsData, itemIndexState: MutableState<Int>) {
    val scrollState = rememberScrollState()
    Box(Modifier.fillMaxWidth()) {
        // The 80 dp side padding is wider than the 60 dp chevron boxes, so at either end of the
        // scroll the first and last items are not covered by a chevron.
        val rowModifier = Modifier
            .align(Alignment.Center) // Center the Row in the Box
            .horizontalScroll(scrollState)
            .background(AppTheme.colors.background)
            .height(48.dp)
            .padding(horizontal = 80.dp, vertical = 12.dp)
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The range is inclusive, giving one more item than there are tests: item 0 is the
            // best test and items 1..size are the tests. Example: three tests yield items 0, 1, 2
            // and 3.
            for (itemIndex in 0..session.tests.size) {
                TestSelectionItem({ itemIndexState.value = itemIndex }, itemIndex, itemIndex == itemIndexState.value)
            }
        }

        // Each chevron shows only when more than 128 px remain to scroll in its direction.
        // Example: with maxValue 500, the left one appears once value exceeds 128, and the right
        // one disappears once value reaches 372. The same 128 is the overlap kept when paging.
        ScrollIndicators(scrollState.value > 128, scrollState.value < scrollState.maxValue - 128, scrollState, 128)
    }
}

@Composable
private fun RowScope.TestSelectionItem(
    onClick: () -> Unit,
    index: Int,
    isSelected: Boolean,
) {
    Box(
        modifier = Modifier
            .width(64.dp)
            .align(Alignment.CenterVertically)
            .clickableWithTracking("testSelectionItem", mapOf("index" to index.toString()), true, null, null, onClick)
    ) {
        // The best-test item shows a star that stays blue whether or not it is selected. Numbered
        // items turn blue only when selected, and every item gets the 32 dp underline when
        // selected.
        if (index == 0) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star),
                contentDescription = stringResource(id = R.string.best),
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, top = 5.dp, bottom = 4.dp)
                    .align(Alignment.Center),
                tint = ColorPalette.blue,
            )
        } else {
            Text(
                index.toString(),
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 1.dp)
                    .align(Alignment.Center),
                color = if (isSelected) ColorPalette.blue else ColorPalette.black,
                style = AppTheme.typography.textNormal14
            )
        }
        if (isSelected) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter).height(2.dp).width(32.dp).background(ColorPalette.blue)
            )
        }
    }
}

@Composable
private fun BoxScope.ScrollIndicators(
    drawLeftChevron: Boolean,
    drawRightChevron: Boolean,
    scrollState: ScrollState,
    marginSize: Int
) {
    val iconHeight = 16.dp
    val coroutineScope = rememberCoroutineScope()

    // The empty clickable makes each chevron box take the taps on the area it covers, so they do
    // not select the items drawn beneath it.
    val boxModifier = Modifier
        .width(60.dp)
        .height(40.dp)
        .background(AppTheme.colors.background)
        .clickable { }

    val iconModifier = Modifier
        .align(Alignment.Center)
        .height(iconHeight)
    // The left chevron sits at the inner end of its box, next to the items, and the right one
    // mirrors this with CenterStart.
    if (drawLeftChevron) {
        Box(
            boxModifier.then(Modifier.align(Alignment.CenterStart))
        ) {
            IconButton(
                onClick = {
                    clickWithTracking("previous")
                    coroutineScope.launch {
                        // animateScrollTo suspends, so paging runs in a coroutine tied to this
                        // composable.
                        previous(scrollState, marginSize)
                    }
                },
                modifier = Modifier.padding(start = 16.dp, end = 16.dp).align(Alignment.CenterEnd)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_left),
                    contentDescription = stringResource(id = R.string.scrollPrevious),
                    modifier = iconModifier,
                    tint = ColorPalette.blue,
                )
            }
        }
    }
    if (drawRightChevron) {
        Box(
            boxModifier.then(Modifier.align(Alignment.CenterEnd))
        ) {
            IconButton(
                onClick = {
                    clickWithTracking("next")
                    coroutineScope.launch {
                        next(scrollState, marginSize)
                    }
                },
                modifier = Modifier.padding(start = 16.dp, end = 16.dp).align(Alignment.CenterStart)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = stringResource(id = R.string.scrollNext),
                    modifier = iconModifier,
                    tint = ColorPalette.blue,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewData() {

    // The preview shows only the grade card, with a predicate that treats every grade as above the
    // minimum.
    val sessionGradings = SessionGradings(SessionGrading(1, SessionGrade.A), SessionGrading(1, SessionGrade.B))

    SpirometryScaffoldTop(
        R.string.session_details,
        true,
        {},
        0
    ) {
        SessionGradeCard(sessionGradings) { _, _ -> true }
    }
}

/**
 * Scrolls the row back by one view width, less the margin, so the last item stays in view.
 */
private suspend fun previous(scrollState: ScrollState, marginSize: Int) =
    scrollState.animateScrollTo(scrollState.value - (scrollState.viewportSize - marginSize))

/**
 * Moves forward by the viewport width less the margin, so the last item seen before the jump is
 * still visible after it. Example: viewport 600 px, margin 128 and value 100 give a target of 572.
 * ScrollState keeps the result within 0..maxValue.
 */
private suspend fun next(scrollState: ScrollState, marginSize: Int) =
    scrollState.animateScrollTo(scrollState.value + (scrollState.viewportSize - marginSize))
