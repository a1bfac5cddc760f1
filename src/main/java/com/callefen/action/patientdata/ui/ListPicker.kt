/*
 * Renders a wheel-style picker: a snapping vertical list of strings in which the middle visible
 * row is the selection, framed by two dividers and faded toward the top and bottom edges. The
 * given items are padded with an empty entry at each end. A collector maps the first visible index
 * to the middle row's string, stores it in PickerState.selectedItem and passes non-empty picks to
 * onSelect. Row height is measured from the rendered text and sets both the list height and the
 * divider offsets.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.max

@Composable
fun ListPicker(
    modifier: Modifier = Modifier,
    items: List<String>,
    state: PickerState = rememberPickerState(),
    startIndex: Int = 0,
    visibleItemsCount: Int = 3,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    dividerColor: Color = LocalContentColor.current,
    onSelect: (String) -> Unit = {}
) {
    // Out-of-range indexes give "", the same value as the padding entries, so callers never have
    // to bounds-check.
    fun getItem(list: List<String>, index: Int): String = if (index in list.indices) {
        list[index]
    } else {
        ""
    }

    // Adds one to skip the leading padding entry, so this indexes pickerItems rather than items.
    val startIndexAdjusted = startIndex + 1
    // Pad the list with an empty entry at each end.
    val pickerItems = items.toMutableList()
    pickerItems.add(0, "")
    pickerItems.add("")
    val listScrollCount = pickerItems.size
    // Index of the middle visible row, counted from the first visible row; 3 gives 1, 4 gives 2.
    val visibleItemsMiddle = visibleItemsCount / 2
    val listScrollMiddle = listScrollCount / 2
    // Since listScrollMiddle is always less than listScrollCount, the modulo term cancels it and
    // this reduces to startIndexAdjusted - visibleItemsMiddle, floored at 0; with startIndex 4 and
    // three visible rows, rows 4 to 6 show and the middle one, 5, is items[4].
    val listStartIndex = max(
        0,
        listScrollMiddle - listScrollMiddle % listScrollCount - visibleItemsMiddle + startIndexAdjusted
    )
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = listStartIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    val coroutineScope = rememberCoroutineScope()
    // The collector below lives as long as listState; it reads the latest items and calls the
    // latest onSelect given.
    val currentPickerItems by rememberUpdatedState(pickerItems)
    val currentOnSelect by rememberUpdatedState(onSelect)

    SideEffect {
        // Runs after every successful composition; whenever the stored selection differs from the
        // entry at startIndex, the list is scrolled back to the start position.
        if (state.selectedItem != getItem(pickerItems, startIndexAdjusted)) {
            coroutineScope.launch {
                Timber.d("scroll to $listStartIndex")
                listState.scrollToItem(listStartIndex)
            }
        }
    }

    // Stays 0 until a row reports its measured size, so the list height and divider offsets start
    // at zero.
    var itemHeightPixels by remember { mutableIntStateOf(0) }
    val itemHeightDp = pixelsToDp(itemHeightPixels)

    val fadingEdgeGradient = remember {
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.5f to Color.Black,
            1f to Color.Transparent
        )
    }

    // Keyed only on listState, so the collector is not restarted when items or onSelect change; it
    // reads their latest values instead.
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.firstVisibleItemIndex
        }.map { index ->
            getItem(currentPickerItems, index + visibleItemsMiddle)
        }.distinctUntilChanged()
            .collect { item ->
                Timber.v("select item $item")
                state.selectedItem = item
                // Padding entries are written to the state but never reported through onSelect.
                if (item.isNotEmpty()) {
                    currentOnSelect(item)
                }
            }
    }

    Box(modifier = modifier
        .then(Modifier.nestedScroll(remember {
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    val itemOffset = listState.firstVisibleItemScrollOffset
                    val itemIndex = listState.firstVisibleItemIndex
                    // When the list sits at its very top with no partial offset and the drag is
                    // not upward, the whole delta is reported as consumed here, so the list
                    // receives none of it; in every other case nothing is consumed.
                    return if (available.y < 0 || itemIndex != 0 || itemOffset > 0) {
                        Offset.Zero
                    } else {
                        available
                    }
                }
            }
        })),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeightDp * visibleItemsCount)
                .fadingEdge(brush = fadingEdgeGradient),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            // One row per padded entry, so both blank ends can scroll into the middle position's
            // neighbours.
            items(listScrollCount) { index ->
                val item = getItem(pickerItems, index)
                Text(
                    modifier = Modifier
                        .onSizeChanged {
                            // Every row writes its height, and the last one measured wins;
                            // single-line text keeps the rows the same height.
                            itemHeightPixels = it.height
                        }
                        .then(textModifier),
                    text = item,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        }
        // Two dividers mark the top and bottom edges of the middle row.
        Divider(
            modifier = Modifier.offset(y = visibleItemsMiddle * itemHeightDp),
            color = dividerColor
        )
        Divider(
            modifier = Modifier.offset(y = itemHeightDp * (visibleItemsMiddle + 1)),
            color = dividerColor
        )
    }
}

/**
 * Offscreen compositing makes DstIn blend only with the list's own pixels, so the transparent ends
 * of the gradient fade the text instead of the background behind it.
 */
private fun Modifier.fadingEdge(brush: Brush): Modifier =
    this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            drawRect(brush = brush, blendMode = BlendMode.DstIn)
        }

@Composable
private fun pixelsToDp(pixels: Int): Dp = with(LocalDensity.current) { pixels.toDp() }

@Composable
fun rememberPickerState(initialItem: String = ""): PickerState {
    return remember { PickerState(initialItem) }
}
