/*
 * Lays out a full-width feed section as a column: an optional header line, then a row with the
 * title on the left and the subtitle pushed to the right edge, then the caller's content. The
 * three previews render it with no header, with both header and title, and with a header but no
 * title.
 */
package com.callefen.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme

/**
 * A component with a [title], [subtitle] and [header], [content] are specified in a column.
 *
 */
@Composable
fun FeedSection(
    title: String,
    subtitle: String,
    header: String = "",
    content: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // With the default empty header the whole row is skipped, so its 8dp gap disappears too.
        if (header.isNotEmpty()) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    header,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .testTag("header"),
                    style = AppTheme.typographyLibrary.body1.reg,
                    textAlign = TextAlign.Start
                )
            }
        }
        // This row is always drawn, so its 12dp bottom padding stays even when title and subtitle
        // are both empty.
        Row(
            Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (title.isNotEmpty()) {
                Text(
                    title,
                    modifier = Modifier
                        .padding()
                        .testTag("title"),
                    style = AppTheme.typographyLibrary.h3,
                    textAlign = TextAlign.Start
                )
            }
            // The weighted spacer takes all leftover width, so the subtitle sits at the right edge
            // even when the title is skipped.
            Spacer(modifier = Modifier.weight(1f))
            // Overrides the row's top alignment for the subtitle alone, so the small caption sits
            // on the row's bottom edge beside the taller h3 title.
            Box(modifier = Modifier.align(Alignment.Bottom)) {
                Text(
                    subtitle,
                    style = AppTheme.typographyLibrary.caption1.reg,
                    modifier = Modifier.testTag("subtitle"),
                    textAlign = TextAlign.End
                )
            }
        }
        // Content is placed under the rows in the same column, after the 12dp padding.
        content()
    }
}

@Preview
@Composable
fun PreviewFeedSectionTitle() {
    Column() {
        FeedSection(title = "title", subtitle = "subtitle", header = "") {
            Text("This is a body text!")
        }
    }
}

@Preview
@Composable
fun PreviewFeedSectionTitleAnd() {
    Column() {
        FeedSection(
            title = "title",
            subtitle = "subtitle",
            header = "Complete these rewards before the end of the mon"
        ) {
            Text("This is a body text!")
        }
    }
}

@Preview
@Composable
fun PreviewFeedSectionHeader() {
    Column(modifier = Modifier) {
        // An empty title leaves only the right-aligned subtitle in the second row.
        FeedSection(
            title = "",
            subtitle = "subtitle",
            header = "Complete these rewards before the end of the month:"
        ) {
            Text("This is a body text!")
        }
    }
}
