/*
 * Renders the details screen for one spirometry session in Jetpack Compose.
 * SpirometrySessionDetailsUi starts the load for the given id through the view model, collects the
 * view model's observed state, and shows either a loading indicator or the Scaffold content. The
 * content hands the state's data to SpirometryResultDetailsContent, adds a notes card only when
 * notes exist, and ends with a delete button. Back navigation, delete navigation and the minimum
 * check are view model methods passed down as callbacks. A preview builds seeded fake session data
 * so the content can render without a view model.
 */
package com.callefen.spirometrylib.details

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SessionGrading
import com.callefen.spirometry.measurement.airnext.model.SessionGradings
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTestPercent
import com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsContent
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionDetailsData
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionTest
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.result.TestResultError
import com.callefen.spirometrylib.R
import com.callefen.spirometrylib.ui.LoadingContent

import java.util.Date

import kotlin.random.Random

/**
 * Entry point of the screen: it both starts the load for spiroId and chooses between the spinner
 * and the full content from the collected state.
 */
@Composable
public fun SpirometrySessionDetailsUi(
    viewModel: SpirometrySessionDetailsHomeViewModel,
    spiroId: String,
) {
    // The key is a constant string, so the effect launches once when this composable enters
    // composition and does not relaunch on recomposition, even if spiroId changes.
    LaunchedEffect("load data") {
        viewModel.loadData(spiroId)
    }
    // Collecting as state makes each UiState emitted by observe recompose this function; the by
    // delegate unwraps the State so state is always the current UiState.
    val state by viewModel.observe.collectAsState()

    // While loading, only the spinner is composed; the Scaffold and its top bar are not shown at
    // all.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            LoadingContent(
                contentColor = AppTheme.colorsLibrary.primary.s700,
            )
        }
    } else {
        SpirometrySessionDetailsUiContent(
            viewModel = viewModel,
            state = state,
        )
    }
}

@Composable
private fun SpirometrySessionDetailsUiContent(
    viewModel: SpirometrySessionDetailsHomeViewModel,
    state: SpirometrySessionDetailsHomeViewModel.UiState,
) {
    // Scaffold passes its computed contentPadding to the body, so the content starts below the top
    // app bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TitleText() },
                navigationIcon = {
                    IconButton(onClick = { viewModel.back() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.goback_icon),
                            contentDescription = stringResource(id = R.string.content_desc_back),
                            tint = AppTheme.colorsLibrary.black,
                            modifier = Modifier.padding(horizontal = 8.dp),
                        )
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
            )
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier.padding(contentPadding),
        ) {
            // Method references pass the view model's functions in as plain lambdas, which keeps
            // SpirometrySessionDetailsHomeContent independent of the view model so the preview can
            // call it with its defaults.
            SpirometrySessionDetailsHomeContent(
                state = state,
                isAboveMinimum = viewModel::isAboveMinimum,
                onDelete = viewModel::navToDeleteConfirmation,
            )
        }
    }
}

/**
 * The default callbacks let this be composed without a view model; the default isAboveMinimum
 * returns true for every pair of arguments.
 */
@Composable
private fun SpirometrySessionDetailsHomeContent(
    state: SpirometrySessionDetailsHomeViewModel.UiState,
    isAboveMinimum: (pef: Boolean, gradings: SessionGrade) -> Boolean = { _, _ -> true },
    onDelete: () -> Unit = {},
) {
    // With no session data the function returns before emitting anything, so the screen body stays
    // blank.
    val data = state.data ?: return
    // A remembered scroll state keeps the scroll position across recompositions; scrolling lets
    // the details, notes and button exceed the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SpirometryResultDetailsContent(session = data, isAboveMinimum = isAboveMinimum)
        // An empty notes string hides the card entirely rather than showing a Notes header with no
        // text.
        if (state.notes.isNotEmpty()) {
            NotesCard(notes = state.notes)
        }
        // A Spacer that has only padding takes that padding as its size, giving 40 dp above the
        // button; the matching spacer below keeps the button clear of the bottom edge.
        Spacer(Modifier.padding(top = 40.dp))
        DeleteButton(state.isLoading, onDelete)
        Spacer(Modifier.padding(bottom = 40.dp))
    }

}

@Composable
internal fun TitleText(@StringRes title: Int = 0) {
    // A single line with ellipsis and no soft wrap keeps a long title from making the app bar
    // taller.
    Text(
        text = if (title == 0) {
            ""
        } else {
            stringResource(id = title)
        },
        textAlign = TextAlign.Center,
        style = AppTheme.typography.textBold16,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
private fun DeleteButton(
    isLoading: Boolean,
    onDelete: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,


    ) {

        // The Row centers this fixed 240 dp button; the loading flag comes from the caller's
        // state.
        SecondaryButton(
            onClick = An.click("delete") {
                onDelete()
            },
            modifier = Modifier.width(240.dp),
            contentColor = AppTheme.colors.colorRed,
            loading = isLoading,
        ) {
            Text(
                text = stringResource(id = R.string.delete_result),
                style = AppTheme.typographyLibrary.button.med,
            )
        }
    }
}

@Composable
private fun NotesCard(notes: String) {
    // Padding is set on start, top and end only, so the card sits 24 dp from the sides and from
    // the content above, with no bottom margin of its own.
    Card(
        modifier = Modifier.padding(
            start = 24.dp,
            top = 24.dp,
            end = 24.dp,
        ),
        elevation = 10.dp,
    ) {
        // The inner column pads only horizontally; the top gap comes from the first spacer in
        // NoteCardDetail and the bottom gap from the text's bottom padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NoteCardDetail(notes = notes)
        }
    }
}

@Composable
private fun NoteCardDetail(notes: String) {
    Spacer(modifier = Modifier.height(
        16.dp))
    HeaderText(
        text = stringResource(id = R.string.notes),
        modifier = Modifier.fillMaxWidth(),
    )
    Spacer(modifier = Modifier.height(4.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The bottom padding of 10 dp is the only space between the note text and the card's lower
        // edge.
        Text(
            text = notes,
            modifier = Modifier.padding(end = 10.dp, bottom = 10.dp),
            style = AppTheme.typographyLibrary.body1.reg,
        )
    }
}

/**
 * Shared header style; callers pass their own modifier, for example fillMaxWidth in the notes
 * card.
 */
@Composable
internal fun HeaderText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colorsLibrary.black,
        style = AppTheme.typographyLibrary.h6.bold,
    )
}

@Composable
@Preview
public fun PreviewDetail() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the content composable is previewed, with isLoading false and fake data, so the
        // screen shows without a view model or loading.
        SpirometrySessionDetailsHomeContent(
            state = SpirometrySessionDetailsHomeViewModel.UiState(
                isLoading = false,
                data = constructFakeData(),
            ),
        )
    }
}

/**
 * Builds a two-test session for the preview.
 */
private fun constructFakeData(): SpirometrySessionDetailsData {
    // Seed 10 makes Random return the same sequence on every run, so the preview draws identical
    // curves each time.
    val random: Random = Random(10)
    val allVolumes = java.util.ArrayList<Double>()
    val allTestFlow: java.util.ArrayList<GraphPoint> = ArrayList()
    val allTestVolume: java.util.ArrayList<GraphPoint> = ArrayList()

    // The loop fills 100 points per list; every GraphPoint takes two full-range random Ints.
    for (i in 0 until 100) {
        allVolumes.add(random.nextDouble())
        allTestFlow.add(GraphPoint(random.nextInt(), random.nextInt()))
        allTestVolume.add(GraphPoint(random.nextInt(), random.nextInt()))
    }

    // test1 uses the flow list for both graph lines and test2 uses the volume list, so the two
    // tests draw different curves.
    val test1 = SpirometrySessionTest(
        fev1 = 0.5f,
        fev1OverFvc = 0.5f,
        pef = 0.5f,
        fvc = 100f,
        percents = SpirometryTestPercent(5, 5, 5, 5),
        dateTaken = Date(),
        acceptability = SpirometrySession.TestAcceptability(
            SpirometrySession.Acceptability.ACCEPTABLE,
            SpirometrySession.Acceptability.ACCEPTABLE,
        ),
        combinedFlowVolumeGraphLine = allTestFlow,
        combinedVolumeTimeGraphLine = allTestFlow,
        feedbackCodes = listOf<TestResultError>(
            TestResultError.BEV,
        ),
    )

    val test2 = SpirometrySessionTest(
        fev1 = 0.5f,
        fev1OverFvc = 0.5f,
        pef = 0.5f,
        fvc = 100f,
        percents = SpirometryTestPercent(5, 5, 5, 5),
        dateTaken = Date(),
        acceptability = SpirometrySession.TestAcceptability(
            SpirometrySession.Acceptability.ACCEPTABLE,
            SpirometrySession.Acceptability.ACCEPTABLE,
        ),
        combinedFlowVolumeGraphLine = allTestVolume,
        combinedVolumeTimeGraphLine = allTestVolume,
        feedbackCodes = listOf<TestResultError>(
            TestResultError.BEV,
        ),
    )
    // Arguments are positional: the id "1", the list of both tests, test1 passed again on its own,
    // and grade A with value 1 for both fvc and fev1.
    return SpirometrySessionDetailsData(
        "1",
        listOf(
            test1, test2
        ),
        test1,
        SessionGradings(
            fvc = SessionGrading(1, SessionGrade.A),
            fev1 = SessionGrading(1, SessionGrade.A)
        )
    )
}
