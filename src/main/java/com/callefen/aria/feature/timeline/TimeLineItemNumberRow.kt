/*
 * Draws one timeline row in which every cell of the item's data gets an equal slice of the width.
 * TimeLineItemNumberRow walks the cells in order and hands each one to CellItem. CellItem uses a
 * ConstraintLayout to stack a one-line title, a one-line body beneath it and an optional strip of
 * icons. ReasonsView turns each icon name into a drawable through iconFor and offsets the images
 * so that they overlap.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.common.ui.AppTheme

@Composable
fun TimeLineItemNumberRow(timelineItem: TimeLineItem) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        Row(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cells render left to right in list order. An empty list leaves the row blank.
            timelineItem.data.cells.forEach {
                // Equal weights split the width evenly, so three cells in the 250dp preview get
                // about 83dp each. The 2dp end padding keeps neighbouring cells apart.
                Box(modifier = Modifier.weight(1F).padding(end = 2.dp)) {
                    CellItem(it)
                }
            }
        }
    }
}

@Composable
fun CellItem(cell: TimeLineItemCell){
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        // These are the constraint handles that the body and the icon box use to position
        // themselves.
        val (title, body, icons) = createRefs()
        Text(
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = 2.dp)
                top.linkTo(parent.top)
            },
            text = cell.title,
            style = AppTheme.typographyLimitedScale.textNormal24,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The body appears only when the cell has a title or icons, so a cell holding only a body
        // shows no body text.
        if(cell.title.isNotEmpty() || cell.icons.isNotEmpty())
            Text(
                modifier = Modifier.constrainAs(body) {
                    start.linkTo(title.start)
                    top.linkTo(title.bottom, margin = 2.dp)
                },
                text = cell.body,
                style = AppTheme.typographyLimitedScale.textMono12Gray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        // When icons are present, the check above guarantees that the body is also laid out, so
        // linking to body.top below has something to anchor to.
        if(cell.icons.isNotEmpty())
            Box(modifier = Modifier.constrainAs(icons) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                // The icon box spans from the cell's top down to the top of the body, sitting over
                // the title area.
                bottom.linkTo(body.top)
            }){
                ReasonsView(cell.icons)
            }
    }
}

@Composable
private fun ReasonsView(
    reasons: List<String>
) {
    // This density converts the painter's intrinsic pixel width into dp.
    val localDensity = LocalDensity.current
    // All images sit in the same Box at its origin, so only the start padding spreads them apart.
    reasons.forEachIndexed { index, reason ->
        val painter = painterResource(id = iconFor(reason))
        val iconWidth = with(localDensity) {
            // For example, a 44px-wide drawable at density 2 gives 22dp. The third icon (index 2)
            // then starts at 44dp when there are three icons, or at 22dp when there are four.
            painter.intrinsicSize.width.toDp()
        }
        // Icons overlap; with more than three they are packed at half the width
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .padding(
                    start = if (reasons.size > 3)
                        (iconWidth / 2) * index
                    else
                        iconWidth * index
                )
                .width(22.dp)
                .height(24.dp)
        )
    }
}


/**
 * The third cell has icons but no title or body, which exercises the icon branch with an empty
 * body line.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewCards() {

    val data = TimeLineItem(
        data = TimeLineItemData(
            cells = mutableListOf(
                TimeLineItemCell(
                    title = "1",
                    body = "Body"
                ),
                TimeLineItemCell(
                    title = "2",
                    body = "Body"
                ),
                TimeLineItemCell(
                    icons = mutableListOf("sad_face")
                )
            )
        )
    )

    Box(
        Modifier
            .width(250.dp)
            .height(50.dp)) {
        TimeLineItemNumberRow(data)
    }
}

/**
 * The long bodies do not fit in 125dp-wide cells, which shows the single-line ellipsis truncation.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewCardsLongText() {

    val data = TimeLineItem(
        data = TimeLineItemData(
            cells = mutableListOf(
                TimeLineItemCell(
                    title = "1",
                    body = "VeryLongTextClose"
                ),
                TimeLineItemCell(
                    title = "2",
                    body = "BodyLongLongLongLong"
                )
            )
        )
    )

    Box(
        Modifier
            .width(250.dp)
            .height(50.dp))
    {
        TimeLineItemNumberRow(data)
    }
}
