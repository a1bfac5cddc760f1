/*
 * Renders a timeline tab from a view model's UI state. TimelineUi collects the state and picks a
 * branch: nothing, an empty screen, placeholder cards, an error with retry, or the loaded history.
 * Loaded history goes through Data, which wraps the list in pull-to-refresh, and then Items, which
 * draws each entry through TimeLineCardFactory and asks for the next page when the list is
 * scrolled to its end. Refresh and retry both call fetchSessions with page 0, while paging calls
 * it with currentPage + 1. A preview builds sample items of several card types.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.R as CommonR
import com.callefen.shared.widget.NetworkFailure

@Composable
fun TimelineUi(viewModel: TimeLineTabViewModel) {
    // collectAsState recomposes this function each time stateUI emits a new UI model.
    val state by viewModel.stateUI.collectAsState()
    // Remembered here, above the when, so that the Loading, ReLoading, Complete and Error branches
    // share one list state, and the scroll position is not reset when the model switches between
    // them.
    val listState = rememberLazyListState()
    Box(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp
            )
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // ReLoading passes loading = true, which both spins the refresh indicator and stops Items
        // from requesting more pages. Error keeps showing the history it carries, unlike
        // InitialError, which replaces the list with a failure screen. NotStarted draws nothing.
        when (val model = state) {
            is TimeLineTabViewModel.UiModel.NotStarted -> Unit
            is TimeLineTabViewModel.UiModel.Empty -> Empty()
            is TimeLineTabViewModel.UiModel.Loading -> Loading(listState)
            is TimeLineTabViewModel.UiModel.ReLoading ->
                Data(model.history, viewModel, listState, loading = true)
            is TimeLineTabViewModel.UiModel.Complete ->
                Data(model.history, viewModel, listState)
            is TimeLineTabViewModel.UiModel.InitialError -> InitialError(viewModel)
            is TimeLineTabViewModel.UiModel.Error -> {
                Data(model.history, viewModel, listState)
            }
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun Empty() {
    // The body text is centred vertically and spans the width less 20dp on each side. The title
    // sits 32dp above the body, and the image is anchored to the bottom of the parent.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val (title, body, image) = createRefs()
        Text(
            text = stringResource(id = R.string.history_empty_title),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The title has no top constraint, so its vertical position is set only by the top
                // of the body text.
                bottom.linkTo(body.top, margin = 32.dp)
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typographyLimitedScale.textNormal20Blue
        )
        Text(
            text = stringResource(id = R.string.history_empty_body),
            modifier = Modifier.constrainAs(body) {
                start.linkTo(parent.start, margin = 20.dp)
                end.linkTo(parent.end, margin = 20.dp)
                bottom.linkTo(parent.bottom)
                top.linkTo(parent.top)
                // fillToConstraints makes the body width equal to the space between the two 20dp
                // margins, so long text wraps inside that space instead of growing past it.
                width = Dimension.fillToConstraints
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typographyLimitedScale.textMono14
        )
        // The guideline sits at half the parent width. Because the image's start links to it with
        // an 8dp margin, the image lies in the right half rather than being centred.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        Image(
            painter = painterResource(id = R.drawable.empty_results),
            contentDescription = "",
            modifier = Modifier.constrainAs(image) {
                bottom.linkTo(parent.bottom)
                start.linkTo(verticalGuideline, margin = 8.dp)
            }
        )
    }
}

/**
 * Page 0 asks for the first page again. This is shared by the error screen's try-again button and
 * by pull-to-refresh.
 */
private fun retry(viewModel: TimeLineTabViewModel) {
    viewModel.fetchSessions(0)
}

@Composable
private fun InitialError(viewModel: TimeLineTabViewModel) {
    NetworkFailure(
        detailMessage = CommonR.string.timeline_error,
        onTryAgainClick = { retry(viewModel) }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod")
@Composable
private fun Data(
    items: HistoryTimelineItems,
    viewModel: TimeLineTabViewModel,
    listState: LazyListState,
    loading: Boolean = false
) {
    // refreshing mirrors the loading flag, so the indicator spins only while the state is
    // ReLoading. A pull calls retry and starts again from page 0.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = loading, onRefresh = { retry(viewModel) })
    Box(Modifier.pullRefresh(pullRefreshState)) {
        // Method references hand Items its card action and paging callbacks, so Items itself never
        // touches the view model.
        Items(items, loading, listState, viewModel::action, viewModel::fetchSessions)
        // zIndex(1f) draws the indicator above the list cards that share this Box.
        PullRefreshIndicator(
            refreshing = loading,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f),
            contentColor = colorResource(id = CommonR.color.colorPrimary)
        )
    }
}

/**
 * Both callbacks default to no-ops, which Loading and the preview rely on, so their lists can
 * never trigger an action or a page request.
 */
@Composable
private fun Items(
    items: HistoryTimelineItems,
    loading: Boolean,
    listState: LazyListState,
    action: (String) -> Unit = {},
    fetchItems: (Int) -> Unit = {}
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(top = 5.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Each timeline item becomes one card followed by an 8dp spacer.
        items(items = items.timelineItems) {
            TimeLineCardFactory.CardFor(timelineItem = it, action = action)
            Spacer(modifier = Modifier.padding(top = 8.dp))
        }
    }
    // Request the next page once the last item becomes visible. Keyed on the items and the loading
    // flag too, so the check reads the current page rather than the one first shown.
    LaunchedEffect(listState, items, loading) {
        // snapshotFlow emits whenever layoutInfo changes, for example on scroll or when new items
        // are laid out. The collection runs until a key changes and the effect restarts.
        snapshotFlow { listState.layoutInfo }.collect { layoutInfo ->
            val totalItemsCount = layoutInfo.totalItemsCount
            // If nothing is visible the index falls back to -1. The check below then fails,
            // because -1 + 1 is never at least a positive count.
            val lastShownItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Example: with 10 items laid out and the last visible index at 9, 9 + 1 >= 10 holds,
            // so with currentPage 0 this requests page 1; with the last visible index at 8 it does
            // not. totalItemsCount > 0 keeps an empty list from asking, and !loading blocks
            // requests while a reload is showing.
            if (items.moreItemsToRetrieve() &&
                totalItemsCount > 0 &&
                lastShownItemIndex + 1 >= totalItemsCount &&
                !loading
            ) {
                fetchItems(items.currentPage + 1)
            }
        }
    }
}

@Composable
private fun Loading(listState: LazyListState) {
    // Seven default TimeLineItem entries act as placeholder cards while the first page loads.
    val loadingState = HistoryTimelineItems(
        timelineItems = mutableListOf(
            TimeLineItem(),
            TimeLineItem(),
            TimeLineItem(),
            TimeLineItem(),
            TimeLineItem(),
            TimeLineItem(),
            TimeLineItem()
        )
    )
    Box(contentAlignment = Alignment.TopStart) {
        // Loading is false and fetchItems keeps its no-op default, so the paging check can never
        // request anything from these placeholders.
        Items(loadingState, false, listState)
    }
}

@Preview
@Suppress("LongMethod")
@Composable
private fun PreviewCards() {
    val listState = rememberLazyListState()
    // Safety Check
    val safetyItemData =
        TimeLineItemData(
            body = "98 %",
            title = "spo",
            endIcon = ""
        )
    // Each sample pairs a SessionType with TimeLineItemData shaped for it. DATA_TEXT uses body,
    // title and endIcon; NUMBER_ROW uses a list of cells.
    val safetyItem = TimeLineItem(
        type = SessionType.DATA_TEXT,
        comments = "Test Comments",
        name = "SPO2",
        icon = "spo",
        data = safetyItemData
    )
    // Spirometry
    val spirometryRowItems = mutableListOf<TimeLineItemCell>()
    spirometryRowItems.add(
        TimeLineItemCell(
            body = "1.97",
            title = "FEV1"
        )
    )
    spirometryRowItems.add(
        TimeLineItemCell(
            body = "2.56",
            title = "FVC"
        )
    )
    val values = mutableListOf(
        "context_answer_not_well",
        "context_answer_share_doctor",
        "context_answer_routine"
    )
    // A cell can carry a list of icon names instead of a body, as this third spirometry cell does.
    spirometryRowItems.add(
        TimeLineItemCell(
            title = "Reason",
            icons = values
        )
    )
    val spirometryItemData = TimeLineItemData(cells = spirometryRowItems)
    val spirometryItem = TimeLineItem(
        type = SessionType.NUMBER_ROW,
        name = "Spirometry",
        icon = "ic_spirometry",
        data = spirometryItemData
    )
    // Symptoms
    val symptomsRowItems = mutableListOf<TimeLineItemCell>()
    symptomsRowItems.add(
        TimeLineItemCell(
            body = "1",
            title = "Breathing"
        )
    )
    symptomsRowItems.add(
        TimeLineItemCell(
            body = "2",
            title = "Chest"
        )
    )
    symptomsRowItems.add(
        TimeLineItemCell(
            body = "3",
            title = "Cough"
        )
    )
    symptomsRowItems.add(
        TimeLineItemCell(
            body = "4",
            title = "Mucus"
        )
    )
    val symptomsItemData = TimeLineItemData(cells = symptomsRowItems)
    val symptomsItem = TimeLineItem(
        type = SessionType.NUMBER_ROW,
        name = "Symptoms",
        icon = "ic_cf",
        data = symptomsItemData
    )
    // Inhaler
    val inhalerItemData =
        TimeLineItemData(
            body = "Ventolin",
            titleDetail = "1 Take",
            title = "Technique:",
            bodyDetail = "Good",
            bodyDetailColor = "#30bb68"
        )
    // STYLED_CARD samples fill the detail fields, including bodyDetailColor given as a hex colour
    // string.
    val inhalerItem = TimeLineItem(
        type = SessionType.STYLED_CARD,
        name = "Inhaler",
        icon = "ic_inhaler",
        data = inhalerItemData
    )
    // Body Temperature
    val bodyTempItemData =
        TimeLineItemData(
            body = "0 °C",
            title = "Body Temperature",
            endIcon = ""
        )
    val bodyTempItem = TimeLineItem(
        type = SessionType.DATA_TEXT,
        name = "Body Temperature",
        icon = "icon_body_temperature",
        data = bodyTempItemData
    )
    // Breathless
    val breathlessItemData =
        TimeLineItemData(
            body = "1",
            title = "0-4",
            details = "I only get breathless with strenuous exercise."
        )
    // RESULT_DETAILS adds free text in details below the body and title.
    val breathlessItem = TimeLineItem(
        type = SessionType.RESULT_DETAILS,
        name = "Breathless",
        icon = "ic_breathless",
        data = breathlessItemData
    )
    // Mood
    val moodItemData =
        TimeLineItemData(
            body = "3/5",
            title = "Mood",
            endIcon = "ic_superhappy"
        )
    val moodItem = TimeLineItem(
        type = SessionType.DATA_TEXT,
        name = "Mood",
        icon = "ic_mood",
        data = moodItemData
    )
    // Small Text
    val smallTextItemData =
        TimeLineItemData(
            body = "Green Day",
            title = "Copd body,Copd body ,Copd body ,Copd body ,Copd body ,Copd body ,Copd body ,Copd body ,Copd body ,Copd body ,Copd body "
        )
    val smallTextItem = TimeLineItem(
        type = SessionType.SMALL_TITLE_TEXT,
        name = "COPD action",
        icon = "ic_superhappy",
        data = smallTextItemData
    )
    // Big Text
    val bigTextItemData =
        TimeLineItemData(
            body = "You have completed questionnaire",
        )
    val bigTextItem = TimeLineItem(
        type = SessionType.TITLE_ONLY,
        comments = "Test Comments",
        name = "Vitality Question",
        icon = "ic_question",
        data = bigTextItemData
    )
    // The list covers every SessionType used above, and ends with one default TimeLineItem to show
    // how an empty item is drawn.
    val timeline = mutableListOf(
        safetyItem,
        spirometryItem,
        symptomsItem,
        inhalerItem,
        bodyTempItem,
        breathlessItem,
        moodItem,
        smallTextItem,
        bigTextItem,
        TimeLineItem()
    )
    // totalItems = 1 and currentPage = 0 are passed as given. Because Items is called with no-op
    // callbacks, no fetch can happen in the preview whatever moreItemsToRetrieve returns.
    val loadingState = HistoryTimelineItems(
        totalItems = 1,
        currentPage = 0,
        timelineItems = timeline
    )
    Box(contentAlignment = Alignment.TopStart) {
        Items(loadingState, false, listState)
    }
}
