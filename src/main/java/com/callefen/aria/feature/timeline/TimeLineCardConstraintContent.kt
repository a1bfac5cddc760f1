/*
 * Lays out a timeline card's icon, name, date, date suffix and a body chosen by session type,
 * inside a ConstraintLayout scope supplied by the caller. Each call records the scope's helpers
 * hash and resets the scope. It then creates five references and attaches a remembered constraint
 * object to each child. Finally it compares the hash and calls onHelpersChanged if it differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the scope's helpersHashCode is internal to constraintlayout-compose

package com.callefen.aria.feature.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.callefen.common.ui.AppTheme

/**
 * Content of a timeline card's `ConstraintLayout`: the icon, the name, the date,
 * the date suffix and a body that depends on the item's session type.
 */
class TimeLineCardConstraintContent(
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val timelineItem: TimeLineItem
) {
  /**
   * Being an operator, an instance is called like a composable function, and it must run where the
   * passed scope is active.
   */
  @Composable
  operator fun invoke() {

    // The hash is read before reset so the check at the end compares against this composition's
    // starting helpers.
    val scopeHelpersHashCode = scope.helpersHashCode; scope.reset();

    val (_name, _image, _date, _yesterday, _content) = scope.createRefs()

    // Each constraint object is remembered per reference key, so it is rebuilt only when that
    // reference changes.
    Image(
      painterResource(iconFor(timelineItem.icon)), "",
      modifier = with(scope) { Modifier.constrainAs(_image, remember(_name) { IconBesideTitleConstraint(_name) }) }
    )

    // The name is cut to one ellipsized line, at most 20% of the available width.
    Text(
      timelineItem.name,
      style = AppTheme.typographyLimitedScale.textNormal12,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      modifier = with(scope) { Modifier.constrainAs(_name, remember(_image) { IconImageConstraint(_image) }) }.fillMaxWidth(0.2f)
    )


    Text(
      timelineItem.displayDate(),
      style = AppTheme.typographyLimitedScale.textMono12Gray,
      modifier = with(scope) { Modifier.constrainAs(_date, remember(_name) { TitleConstraint(_name) }) }
    )

    Text(
      timelineItem.dateSuffix,
      style = AppTheme.typographyLimitedScale.textMono12Gray,
      modifier = with(scope) { Modifier.constrainAs(_yesterday, remember(_date, _name) { DateConstraint(_date, _name) }) }
    )

    Box(
      modifier = with(scope) { Modifier.constrainAs(_content, remember(_image, _name) { TitleFillConstraint(_image, _name) }) }
    ) {
      Box {
        // Types not listed fall to else, leaving the body empty while the header still shows.
        when (timelineItem.type) {
          SessionType.DATA_TEXT -> TimeLineItemDataText(timelineItem)
          SessionType.RESULT_DETAILS -> TimeLineItemResultDetails(timelineItem)
          SessionType.SMALL_TITLE_TEXT -> TimeLineItemSmallTitle(timelineItem)
          SessionType.TITLE_ONLY -> TimeLineItemTitleOnly(timelineItem)
          SessionType.STYLED_CARD -> TimeLineItemStyledCard(timelineItem)
          SessionType.NUMBER_ROW -> TimeLineItemNumberRow(timelineItem)
          else -> {}
        }
      }
    }

    // A differing hash means the helpers changed during this composition, so the caller is
    // notified.
    if (scope.helpersHashCode != scopeHelpersHashCode) {
      onHelpersChanged()
    }
  }
}
