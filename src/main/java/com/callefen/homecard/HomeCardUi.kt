/*
 * Renders a home card as an optional centered title and subtitle followed by a vertical stack of
 * buttons, one per component of the card, each drawn according to its Style. HomeCardUi chooses
 * between an elevated Card wrapper and bare content from card.inCard. HomeCardContent lays out the
 * column. Every button click goes through An.click, tagged with a target name and the component's
 * link, before navigate turns it into a cardAction call carrying the link and an external flag.
 * Two previews render the same four components with and without the wrapper.
 */
package com.callefen.homecard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.shared.theme.R

/**
 * The default cardAction ignores clicks, so callers that only display the card need not pass a
 * handler.
 */
@Composable
fun HomeCardUi(
    title: String,
    subtitle: String,
    card: HomeCard,
    cardAction: (String, Boolean) -> Unit = { _, _ -> },
) {
    // Inside the elevated Card the content keeps HomeCardContent's default 20dp vertical padding.
    if (card.inCard) {
        Card(elevation = 4.dp) {
            HomeCardContent(
                title = title,
                subtitle = subtitle,
                card = card,
                cardAction = cardAction,
            )
        }
    } else {
        // Without the Card the vertical padding drops to zero, while the 40dp horizontal padding
        // still applies.
        HomeCardContent(
            title = title,
            subtitle = subtitle,
            card = card,
            cardAction = cardAction,
            verticalPadding = 0.dp,
        )
    }
}

/**
 * Lays out the title, subtitle and buttons in one full-width column; only verticalPadding differs
 * between the wrapped and bare variants.
 */
@Composable
private fun HomeCardContent(
    title: String,
    subtitle: String,
    card: HomeCard,
    cardAction: (String, Boolean) -> Unit,
    verticalPadding: Dp = 20.dp,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp, vertical = verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty title is skipped entirely, including its 16dp bottom padding, so no blank gap
        // appears above the subtitle; the subtitle below follows the same rule.
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp)
                    .testTag("title"),
                textAlign = TextAlign.Center,
                text = title,
                style = AppTheme.typographyLibrary.h5.bold,
            )
        }

        if (subtitle.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .testTag("subtitle")
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                text = subtitle,
                style = AppTheme.typographyLibrary.body1.reg,
            )
        }
        // Components are drawn in list order, and the index is kept only to decide whether a
        // spacer follows the component.
        card.components.forEachIndexed { index, component ->
            when (component.style) {
                Style.Primary -> {
                    // The remember keyed on component and cardAction rebuilds the navigate lambda
                    // only when one of them changes, so An.click receives the same onClick across
                    // recompositions.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("primary"),
                        onClick = An.click(
                            targetName = "primary",
                            detail = component.link,
                            onClick = remember(component, cardAction) {
                                { navigate(component, cardAction) }
                            },
                        ),
                        content = {
                            Text(text = component.title)
                        },
                    )
                }

                // Same click wiring as the primary button, with "secondary" as the analytics
                // target name.
                Style.Secondary -> {
                    SecondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("secondary"),
                        onClick = An.click(
                            targetName = "secondary",
                            detail = component.link,
                            onClick = remember(component, cardAction) {
                                { navigate(component, cardAction) }
                            },
                        ),
                        content = {
                            Text(text = component.title)
                        },
                    )
                }

                // The bold variant reports the target name "secondary", the same as the plain
                // secondary button, so only its test tag, its 2dp primary-coloured border and its
                // bold text tell the two apart.
                Style.SecondaryBold -> {
                    SecondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("secondaryBold"),
                        border = BorderStroke(
                            width = 2.dp,
                            color = AppTheme.colorsLibrary.primary.s700,
                        ),
                        onClick = An.click(
                            targetName = "secondary",
                            detail = component.link,
                            onClick = remember(component, cardAction) {
                                { navigate(component, cardAction) }
                            },
                        ),
                        content = {
                            Text(
                                text = component.title,
                                color = AppTheme.colorsLibrary.primary.s700,
                                fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                style = AppTheme.typographyLibrary.h4.med,
                            )
                        },
                    )
                }

                else -> {}
            }
            // Spacers go only between components, not after the last one; with four components,
            // spacers follow indices 0, 1 and 2. The check sits outside the when, so a component
            // matched by the empty branch still gets a spacer unless it is last.
            if (index < card.components.size - 1) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Forwards the component's link together with a flag that is true only for Subtype.External.
 */
private fun navigate(component: HomeCardComponent, cardAction: (String, Boolean) -> Unit) {
    cardAction.invoke(component.link, component.subType == Subtype.External)
}

/**
 * Preview that leaves inCard at HomeCard's default value and shows one component of each subtype
 * and style.
 */
@Composable
@Preview
private fun PreviewHomeCardUi() {
    HomeCardUi(
        title = "title",
        subtitle = "sub title",
        card = HomeCard(
            components = listOf(
                HomeCardComponent("external", Subtype.External, "http://www.google.com", Style.Primary),
                HomeCardComponent("internal", Subtype.Internal, "nvh://action", Style.Primary),
                HomeCardComponent("secondary", Subtype.External, "link1", Style.Secondary),
                HomeCardComponent("secondaryBold", Subtype.External, "link2", Style.SecondaryBold),
            ),
        ),
    )
}

/**
 * Preview with inCard = false, showing the bare layout without the Card wrapper and with zero
 * vertical padding.
 */
@Composable
@Preview
private fun PreviewHomeCardUiNotIn() {
    HomeCardUi(
        title = "title",
        subtitle = "sub title",
        card = HomeCard(
            components = listOf(
                HomeCardComponent("external", Subtype.External, "http://www.google.com", Style.Primary),
                HomeCardComponent("internal", Subtype.Internal, "nvh://action", Style.Primary),
                HomeCardComponent("secondary", Subtype.External, "link1", Style.Secondary),
                HomeCardComponent("secondaryBold", Subtype.External, "link2", Style.SecondaryBold),
            ),
            inCard = false,
        ),
    )
}
