/*
 * Renders a settings screen that lists the account's sensors in a paired section and an unpaired
 * section, followed by an optional add-sensor row. The top-level composable collects UI state from
 * the view model's observeUi flow and asks it to refresh once on entry. It hands each IxrovikInfo
 * to a private row composable. Rows send taps back through routeToGoManage, along with whether the
 * row came from the paired list. Adding a sensor goes through an activity-result launcher built
 * here and passed to the view model; an OK result then triggers routeToAddOnly.
 */
package com.callefen.ixrovik.settings

import android.app.Activity
import android.text.format.DateUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.ixrovik.R
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.SensorType
import com.callefen.shared.theme.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import java.util.Date

/**
 * Screen entry point, which recomposes whenever observeUi emits because uiState is read through
 * collectAsState delegation.
 */
@Composable
fun IxrovikDeviceInAccountList(viewModel: IxrovikDeviceInAccountListViewModel) {
    val uiState by viewModel.observeUi.collectAsState()

    // Each section keeps its own list state, so scrolling one list does not move the other.
    val state = rememberLazyListState()
    val unPairedState = rememberLazyListState()

    // The key is a constant string, so refreshList runs once when this screen enters composition
    // and is not relaunched on recomposition.
    LaunchedEffect("set medication") {
        viewModel.refreshList()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TopBar(title = R.string.hailie_sensors, action = { viewModel.back() })
        // An empty paired list drops the whole section, header included.
        if (uiState.pairedDevices.isNotEmpty()) {
            // Both sections use weight with fill set to false, so together they share the height
            // left below the top bar, but each shrinks to its content when short; two long lists
            // get about half each and scroll inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                // Section header for Paired Devices
                Text(
                    text = stringResource(id = R.string.paired_sensors),
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTheme.typography.h4.reg
                )

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = state,
                    contentPadding = PaddingValues(top = 5.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The positional boolean is the paired flag, which selects the active icon,
                    // the black name and the sync line in the row.
                    items(uiState.pairedDevices) {
                        IxrovikInfoContent(
                            item = it,
                            true,
                            viewModel = viewModel
                        )
                    }
                }
            }
        }

        if (uiState.unPairedDevices.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                // Section header for Unpaired Devices
                Text(
                    text = stringResource(id = R.string.unpaired_sensors),
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTheme.typography.h4.reg
                )

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = unPairedState,
                    contentPadding = PaddingValues(top = 5.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Uses the same row composable with paired set to false, which gives the
                    // inactive icon, a grey name and a pair label.
                    items(uiState.unPairedDevices) {
                        IxrovikInfoContent(
                            item = it,
                            false,
                            viewModel = viewModel
                        )
                    }
                }
            }
        }

        val context = LocalContext.current

        // Created outside the canAdd branch, so the same remembered launcher exists whether or not
        // the add row is shown. Any result other than RESULT_OK, including the user backing out,
        // only logs a warning.
        val startActivityContract = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.routeToAddOnly()
            } else {
                Timber.w("failed to setup sdk, add failed")
            }
        }

        // The whole full-width row is the click target, not just its text.
        if (viewModel.canAdd) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable {
                        // The view model gets both the context and the launcher; a successful
                        // result comes back through the callback above.
                        viewModel.routeToAdd(context, startActivityContract)
                    },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 52.dp,
                            top = 20.dp,
                            end = 8.dp,
                            bottom = 12.dp
                        )
                ) {
                    Text(
                        text = stringResource(id = R.string.sensor_add_sensors),
                        color = AppTheme.colors.primary.s700,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTheme.typography.h5.reg
                    )
                }
            }
        }
        // This divider is drawn even when the add row is hidden.
        Divider(
            modifier = Modifier.padding(start = 52.dp),
            color = AppTheme.colors.primary.s300,
            thickness = 1.dp
        )
    }
}

/**
 * Draws one sensor row. Taps are read from the interaction source instead of onClick, so a press
 * held past the long-press timeout does not navigate.
 */
@Composable
private fun IxrovikInfoContent(
    item: IxrovikInfo,
    paired: Boolean,
    viewModel: IxrovikDeviceInAccountListViewModel,
) {
    // Remembered so that the same source feeds both the clickable modifier and the collector below
    // across recompositions.
    val source = remember { MutableInteractionSource() }
    // The effect below is keyed only on source and does not restart when item changes. Reading
    // currentItem gives it the latest item instead of the one captured at launch.
    val currentItem by rememberUpdatedState(item)
    val configuration = LocalViewConfiguration.current

    // Clicks are handled from the interaction stream so that long presses can be told apart
    LaunchedEffect(source) {
        // Lives in the effect coroutine, so it persists between interactions for the life of the
        // row.
        var isLongClick = false
        // collectLatest cancels the still-running Press branch when the next interaction arrives,
        // which is what cuts the delay short on a quick release.
        source.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Release -> {
                    // For example, with a 500 ms timeout, a release after 200 ms cancels the delay
                    // while the flag is still false and navigates. A release after 700 ms finds
                    // the flag true and does nothing.
                    if (!isLongClick) {
                        viewModel.routeToGoManage(currentItem, paired)
                    }
                }
                is PressInteraction.Cancel -> {}
                is PressInteraction.Press -> {
                    // Reset on every new press, so an earlier long press does not block the next
                    // short tap.
                    isLongClick = false
                    delay(configuration.longPressTimeoutMillis)
                    // Reached only if no other interaction arrived within the timeout.
                    isLongClick = true
                }
            }
        }
    }
    // onClick is empty here. The clickable is present to emit press interactions into source and
    // to draw the unbounded ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = source,
                indication = ripple(
                    bounded = false,
                ),
                onClick = {}
            ),
    ) {
        // forModel may return null for an unknown model; the generic inhaler drawable is then used
        // for both paired and unpaired rows.
        val image = if (paired) {
            SensorType.forModel(item.model)?.sensorsListActiveImage ?: R.drawable.ic_inhaler
        } else {
            SensorType.forModel(item.model)?.sensorsListInActiveImage ?: R.drawable.ic_inhaler
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 15.dp, end = 8.dp, bottom = 15.dp)
        ) {
            // Layout: the icon sits at the left, centred vertically. The name, sync line and
            // serial stack to its right. The pair label sits between the sync box and the chevron
            // pinned at the right.
            val (nameRef, imageRef, infoRef, snRef, manageRef, rightRef) = createRefs()
            Image(
                painter = painterResource(image),
                contentDescription = item.name,
                modifier = Modifier.constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            )

            // An empty name falls back to a default string resource; any other name is shown as
            // is, cut to one line with an ellipsis.
            Text(
                text = item.name.ifEmpty { stringResource(id = R.string.haile) },
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(imageRef.end, margin = 15.dp)
                    top.linkTo(imageRef.top)
                },
                color = if (paired) Color.Black else AppTheme.colors.neutral2.s600,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.h4.reg
            )

            // The box is kept even when empty, because snRef and manageRef are positioned against
            // it.
            Box(
                modifier =
                Modifier.constrainAs(infoRef) {
                    start.linkTo(imageRef.end, margin = 15.dp)
                    top.linkTo(nameRef.bottom, margin = 2.dp)
                }
                ,
            ) {
                if (paired) {
                    // Unpaired rows, and paired rows with no lastSyncTime, leave this box empty.
                    item.lastSyncTime?.let { lastSyncTime ->
                        val timeAgo = DateUtils.getRelativeTimeSpanString(
                            lastSyncTime.time,
                            Date().time,
                            DateUtils.SECOND_IN_MILLIS
                        )
                        // The age is measured against the clock at composition time, so the text
                        // only advances when the row recomposes. A sync three minutes before that
                        // gives a relative string such as "3 minutes ago", inserted into the
                        // format resource.
                        val formattedTimeAgo = String.format(stringResource(id = R.string.last_synced_time), timeAgo)
                        Text(
                            text = formattedTimeAgo,
                            color = AppTheme.colors.neutral2.s600,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = AppTheme.typography.h5.reg
                        )
                    }
                }
            }

            // The serial is formatted into a resource pattern. Its top is tied below the info box
            // and its bottom to the icon's bottom, which places it vertically between the two.
            Text(
                text = String.format(stringResource(id = R.string.sn), item.serialNumber),
                modifier = Modifier.constrainAs(snRef) {
                    top.linkTo(infoRef.bottom)
                    bottom.linkTo(imageRef.bottom)
                    start.linkTo(infoRef.start)
                },
                color = AppTheme.colors.neutral2.s600,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.h5.reg
            )

            // Paired rows render an empty string here, which keeps the reference in the layout
            // while showing nothing.
            Text(
                text = if (paired) "" else stringResource(id = R.string.pair),
                modifier = Modifier.constrainAs(manageRef) {
                    start.linkTo(infoRef.end, margin = 5.dp)
                    end.linkTo(rightRef.start, margin = 10.dp)
                    top.linkTo(infoRef.top)
                    bottom.linkTo(rightRef.bottom)
                },
                color = AppTheme.colors.primary.s700,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.End,
                style = AppTheme.typography.h5.reg
            )

            // The chevron is fixed at 20 dp in size, sits 20 dp from the right edge and is centred
            // vertically in the row.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = stringResource(id = R.string.next),
                modifier = Modifier
                    .constrainAs(rightRef) {
                        end.linkTo(parent.end, margin = 20.dp)
                        centerVerticallyTo(parent)
                    }
                    .size(20.dp),
            )
        }
    }
    // Each row ends with its own divider, inset 52 dp like the one under the add row.
    Divider(
        modifier = Modifier.padding(start = 52.dp),
        color = AppTheme.colors.primary.s300,
        thickness = 1.dp
    )
}
