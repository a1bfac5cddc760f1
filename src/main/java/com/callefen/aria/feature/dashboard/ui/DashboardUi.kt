/*
 * Builds the dashboard tab screen in Compose from the view model's state flow. A nested header, a
 * row of four range buttons, a one-pixel divider and a pull-to-refresh list are stacked top to
 * bottom in a ConstraintLayout. A separate collector on the same flow shows a snackbar for error
 * events. Range buttons call changeRange, and each new rangeType scrolls the list back to its
 * first item. Location permission checks rerun whenever the loading flag flips. They request fine
 * location only when the system rationale or the stored denied flag allows it, and report the
 * outcome back to the model.
 */
package com.callefen.aria.feature.dashboard.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.common.ui.AriaRangeSwitchButton
import com.callefen.common.ui.datadog.An.click
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * The only permission this file checks, requests or asks a rationale for.
 */
private const val permission = Manifest.permission.ACCESS_FINE_LOCATION

@Composable
fun DashboardUi(model: DashboardTabViewModel = hiltViewModel()) {

    // Every read of state goes through this delegated State, so any new stateUI value recomposes
    // the screen; loading, rangeType and event all come from the same snapshot.
    val state by model.stateUI.collectAsState()

    val scaffoldState = remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine below.
    val stringError = stringResource(id = com.callefen.question.R.string.error_general_header)
    // A pull calls refreshDashBoard, and the indicator keeps spinning for as long as state.loading
    // stays true, so the model must clear loading to end it.
    val pullRefreshState = rememberPullRefreshState(refreshing = state.loading, onRefresh = model::refreshDashBoard)

    // With a constant key this effect starts once and survives recompositions; showSnackbar
    // suspends inside onEach, so later emissions wait until the current snackbar is dismissed.
    LaunchedEffect("navigation") {
        model.stateUI.onEach { uiState ->
            when (uiState.event) {
                DashboardTabViewModel.DashboardEvent.Error -> {
                    scaffoldState.showSnackbar(stringError)
                }
                else -> {
                    //do nothing
                }
            }
        }.launchIn(this)
    }

    // Passing loading as the effect key makes the permission checks run again at every start and
    // end of a refresh.
    LocationPermissionHandling(model, state.loading)

    ConstraintLayout(Modifier.fillMaxHeight()) {
        // Each ref anchors one child below; the chain runs nested content, range row, divider,
        // list, with the indicator pinned to the top.
        val (nestedRef, rowRef, dividerRef, listRef, indicatorRef) = createRefs()

        PullRefreshIndicator(
            refreshing = state.loading,
            pullRefreshState,
            Modifier.constrainAs(indicatorRef) {
                top.linkTo(parent.top, margin = 5.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)

            },
            contentColor = colorResource(id = com.callefen.common.ui.R.color.colorPrimary)
        )

        // The nested content's height decides where the range row starts, since the row links to
        // its bottom.
        ConstraintLayout(Modifier
            .constrainAs(nestedRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .fillMaxWidth()) {
            NestedContent(state, model)
        }



        // Four equal-weight buttons share the width; a button shows as selected when
        // state.rangeType equals its range, and each handler is passed to click with its own
        // label.
        Row(
            modifier = Modifier.constrainAs(rowRef) {
                top.linkTo(nestedRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            AriaRangeSwitchButton(
                onClick = click("week") {
                    model.changeRange(RangeType.WEEK)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                isSelected = state.rangeType == RangeType.WEEK,
                text = stringResource(id = com.callefen.aria.R.string.week).uppercase()
            )

            AriaRangeSwitchButton(
                onClick = click("1M") {
                    model.changeRange(RangeType.MONTH)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                isSelected = state.rangeType == RangeType.MONTH,
                text = stringResource(id = com.callefen.aria.R.string.range_month).uppercase()
            )

            AriaRangeSwitchButton(
                onClick = click("3M") {
                    model.changeRange(RangeType.THREE_MONTH)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                isSelected = state.rangeType == RangeType.THREE_MONTH,
                text = stringResource(id = com.callefen.aria.R.string.range_three_month).uppercase()
            )

            AriaRangeSwitchButton(
                onClick = click("6M") {
                    model.changeRange(RangeType.SIX_MONTH)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                isSelected = state.rangeType == RangeType.SIX_MONTH,
                text = stringResource(id = com.callefen.aria.R.string.range_six_month).uppercase()
            )
        }
        // A 1dp line separating the range buttons from the list.
        Box(
            modifier = Modifier
                .constrainAs(dividerRef) {
                    top.linkTo(rowRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(id = com.callefen.common.ui.R.color.divider_line_color))
        )

        val listState = rememberLazyListState()

        // snapshotFlow emits the current rangeType at launch and again on every distinct change.
        // For example, switching WEEK to MONTH emits MONTH and jumps the list to item 0, so a new
        // range never opens mid-scroll.
        LaunchedEffect("ScrollState") {
            snapshotFlow {
                state.rangeType
            }.collect {
                listState.scrollToItem(0)
            }
        }

        // The pullRefresh modifier sits on the list container, so a downward drag at the top of
        // the list triggers onRefresh.
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxWidth()
                .constrainAs(listRef) {
                    top.linkTo(dividerRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(top = 5.dp),
                verticalArrangement = Arrangement.Top

            ) {
                // ListContent adds the list items from the same state and model.
                ListContent(state, model)
            }
        }

    }
}


@Composable
private fun LocationPermissionHandling(model: DashboardTabViewModel, refreshing: Boolean) {
    val ctx = LocalContext.current
    // Private preferences file in which the model keeps the flag for whether location was denied.
    val preferences = LocalContext.current.getSharedPreferences("LocPermission", Context.MODE_PRIVATE)

    // On grant the model is told and the denied flag is cleared. On denial the flag is stored only
    // while the system still reports that a rationale should be shown; otherwise nothing is
    // written.
    val getLocationPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            Timber.d("Loc permission granted")
            model.hasPermission()
            model.setLocationDenied(preferences, false)
        } else {
            if (shouldShowRationale(ctx)) {
                model.setLocationDenied(preferences, true)
            }
        }
    }

    // The branches are checked in order. A granted permission does nothing. A pending rationale
    // requests again only while refreshing is true. If the stored flag is not set,
    // checkPermissions decides, and only LOCATION_PERMISSION launches a request. Any other case
    // just logs. For example, on first use with no grant, no rationale and no stored flag, the
    // request is launched at once.
    LaunchedEffect(refreshing) {
        when {
            PermissionsUtil.hasLocationPermission(ctx) -> {
                // Permission already granted
            }
            shouldShowRationale(ctx) -> {
                Timber.d("show rationale")
                if (refreshing) {
                    getLocationPermission.launch(permission)
                }
            }
            !model.getLocationDenied(preferences) -> {
                Timber.d("request permission")
                when (PermissionsUtil.checkPermissions(ctx)) {
                    PermissionNeeded.LOCATION_PERMISSION -> {
                        Timber.d("request permission")
                        getLocationPermission.launch(permission)
                    }
                    else -> {
                    }
                }
            }
            else -> {
                Timber.d("permanently denied no more asking")
            }
        }
    }
}

/**
 * Requires the composition's context to be an Activity itself; any other context type makes the
 * cast throw ClassCastException.
 */
private fun shouldShowRationale(context: Context) =
    ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)
