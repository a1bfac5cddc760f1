/*
 * Shows a row of instruction slides that swipes one page at a time, with a row of dots beneath it.
 * SlidesUi pairs each SlideData with the InstructionItem at the same position and shrinks and
 * fades pages as they leave the center. Each Slide draws its image and, while the view model
 * state's showSubtitle flag is set, overlays the instruction text at its bottom edge.
 * PagerIndicator reads the same LazyListState as the row, so its active dot slides across the
 * inactive dots as the user scrolls.
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.utils.ui.rememberPagerSnapBehavior
import kotlin.math.abs
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SlidesUi(
    resourceList: List<SlideData>,
    instructions: List<InstructionItem>,
) {
    // One state object feeds both the LazyRow and PagerIndicator, which is what keeps the active
    // dot in step with the swipe.
    val listState = rememberLazyListState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding =
            PaddingValues(horizontal = 16.dp),
            reverseLayout = false,
            flingBehavior = rememberPagerSnapBehavior(lazyListState = listState),
        ) {
            itemsIndexed(
                resourceList,
                key = { index, _ -> index },
            ) { index, data ->
                // Distance of this page from its resting position, 0 (centered) to 1 (out of view)
                val pageOffset by remember {
                    derivedStateOf {
                        // A page that is not laid out counts as fully away (1f). Example: offset
                        // -150 px on a 600 px page gives 150 / 600 = 0.25.
                        val page =
                            listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == index }
                                ?: return@derivedStateOf 1f
                        (abs(page.offset).toFloat() / page.size).coerceIn(0f, 1f)
                    }
                }

                Card(
                    modifier =
                    Modifier
                        .fillParentMaxWidth()
                        .wrapContentSize()
                        .graphicsLayer {
                            // A centered page (pageOffset 0) draws at scale 1 and alpha 1. A page
                            // at 1 draws at 0.95 and 0.9. At 0.25 the scale is 0.9625.
                            val scaleValue = lerp(0.95f, 1f, 1f - pageOffset)
                            scaleX = scaleValue
                            scaleY = scaleValue
                            alpha = lerp(0.9f, 1f, 1f - pageOffset)
                        },
                ) {
                    // Items are looked up by position, so instructions must hold at least as many
                    // entries as resourceList, or this indexing throws.
                    Slide(
                        data,
                        instructions[index],
                    )
                }
            }
        }

        PagerIndicator(
            listState,
            modifier =
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp),
            pageCount = resourceList.size,
            activeColor = AppTheme.colors.primary,
            inactiveColor = ColorPalette.black25,
        )
    }
}

@Composable
private fun Slide(
    slideData: SlideData,
    instructionItem: InstructionItem,
    viewModel: InstructionsViewModel = hiltViewModel(),
) {
    // Collecting the flow as state recomposes the slide whenever the view model emits, which is
    // how the subtitle appears or disappears without rebuilding the row.
    val state by viewModel.state.collectAsState()

    Box(Modifier) {
        Image(
            painter = painterResource(slideData.imageResource),
            contentDescription = null,
            modifier =
            Modifier
                .fillMaxWidth()
                .testTag("instructions slide"),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillWidth,
        )
        // The caption sits on top of the image, anchored to the bottom of the Box, rather than
        // below it, so the slide height comes from the image alone.
        if (state.showSubtitle) {
            Row(
                modifier =
                Modifier
                    .padding(10.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(instructionItem.text),
                    Modifier
                        .background(ColorPalette.black50)
                        .padding(8.dp),
                    color = AppTheme.colors.onPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.textNormal14h18,
                )
            }
        }
    }
}

@Composable
private fun PagerIndicator(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    pageCount: Int,
    activeColor: Color,
    inactiveColor: Color,
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    // One indicator step in pixels is a dot plus its gap. With the defaults this is 8 dp + 8 dp =
    // 16 dp, which is 32 px at density 2.
    val itemWidthPx = with(LocalDensity.current) { (indicatorWidth + spacing).roundToPx() }

    // Horizontal pixel position of the active indicator, following the scroll of the list
    val offset by remember {
        derivedStateOf {
            val firstVisibleItem =
                listState.layoutInfo.visibleItemsInfo
                    .firstOrNull()

            if (firstVisibleItem != null) {
                val itemSize = firstVisibleItem.size
                // This is the fraction of the first visible page that has scrolled out of view,
                // from 0 up toward 1.
                val scrollProgress = listState.firstVisibleItemScrollOffset.toFloat() / itemSize

                // Example: index 2 with 300 of 600 px scrolled gives 32 * 2 + round(0.5 * 32) = 80
                // px, halfway between the third and fourth dots.
                val basePosition = itemWidthPx * listState.firstVisibleItemIndex
                val additionalPosition = (scrollProgress * itemWidthPx).roundToInt()
                basePosition + additionalPosition
            } else {
                // When no items are laid out, the active dot rests on the first position.
                0
            }
        }
    }

    // Both children start at CenterStart, so offset 0 places the active dot exactly over the first
    // inactive dot. The active dot is declared last, so it draws on top.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val baseModifier =
                Modifier
                    .size(width = indicatorWidth, height = indicatorHeight)
                    .background(color = inactiveColor, shape = indicatorShape)

            // The Row places each dot `spacing` apart, which matches the itemWidthPx step used for
            // the active dot.
            repeat(pageCount) {
                Box(modifier = baseModifier)
            }
        }

        Box(
            modifier =
            Modifier
                .offset { IntOffset(offset, 0) }
                .size(width = indicatorWidth, height = indicatorHeight)
                .then(
                    if (pageCount > 0) {
                        Modifier.background(color = activeColor, shape = indicatorShape)
                    } else {
                        Modifier
                    },
                ),
        )
    }
}
