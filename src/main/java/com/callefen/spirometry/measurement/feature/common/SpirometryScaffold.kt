/*
 * Composable scaffolds that give every spirometry screen the same onPrimary background, top bar
 * style and horizontal content padding. Three public variants exist: one with a back or cancel
 * icon at the start of the top bar, one with a text action at the end, and one with no top bar.
 * Each registers a BackHandler with the same callback its visible control uses, so the system back
 * gesture and the on-screen control lead to the same place. Titles and labels are string resource
 * ids, and 0 means no text. Screen content always passes through PaddedContent.
 */
package com.callefen.spirometry.measurement.feature.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

/**
 * Shared flat top bar: no elevation, 8 dp side insets, and a single-line title from TitleText.
 */
@Composable
private fun TopBar(
  title: Int = 0,
  actions: @Composable () -> Unit,
  navigation: @Composable () -> Unit = {},
) {
  TopAppBar(
    title = { TitleText(title) },
    modifier = Modifier.padding(
      start = 8.dp,
      end = 8.dp
    ),
    navigationIcon = { navigation() },
    actions = { actions() },
    backgroundColor = AppTheme.colors.onPrimary,
    elevation = 0.dp,
  )
}

@Composable
fun TopBarText(text: Int, action: () -> Unit) {
  TopBar(
    actions = {
      val label = if (text == 0) "" else stringResource(text)
      TextButton(onClick = clickWithTracking("topBarText", mapOf("text" to label), action)) {
        Text(
          text = label,
          color = AppTheme.colors.redAccent,
          textAlign = TextAlign.End,
          style = AppTheme.typography.textBold15h24
        )
      }
    }
  )
}

@Preview
@Composable
private fun PreviewScaffoldTopBarText() {
  DefaultNuvoTheme {
  }
}

/**
 * Thin wrapper over SpirometryScaffoldTop with isBack fixed to false, so the bar shows the cancel
 * icon instead of the chevron.
 */
@Composable
fun SpirometryScaffoldTopExit(
  title: Int = 0,
  action: () -> Unit,
  horizontalPadding: Int = 24,
  content: @Composable () -> Unit,
) {
  SpirometryScaffoldTop(
    title = title,
    isBack = false,
    action = action,
    horizontalPadding = horizontalPadding,
    content = content
  )
}

@Composable
fun SpirometryScaffoldTop(
  title: Int = 0,
  isBack: Boolean = true,
  action: () -> Unit = {},
  horizontalPadding: Int = 24,
  content: @Composable () -> Unit,
) {
  // System back runs the same action as the navigation icon, so leaving by gesture and by tap
  // cannot diverge.
  BackHandler(onBack = action)

  Scaffold(
    topBar = {
      TopBar(
        title = title,
        actions = {},
        navigation = {
          IconButton(onClick = clickWithTracking(if (isBack) "back" else "cancel", onClick = action)) {
            if (isBack) {
              Icon(
                painterResource(id = R.drawable.ic_chevron_left),
                "back",
                tint = AppTheme.colors.primary
              )
            } else {
              // No tint is passed here, so the cancel icon keeps Icon's default content color,
              // unlike the primary-tinted chevron.
              Icon(
                painterResource(id = R.drawable.ic_action_notify_cancel),
                "cancel"
              )
            }
          }
        }
      )
    },
    backgroundColor = AppTheme.colors.onPrimary
  ) {
    // horizontalPadding is forwarded, so the default of 24 gives 24 dp on each side.
    PaddedContent(content, horizontalPadding)
  }
}

@Composable
private fun TitleText(title: Int = 0) {
  Text(
    text = if (title == 0) "" else stringResource(title),
    textAlign = TextAlign.Center,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = AppTheme.typography.textBold16
  )
}

/**
 * Text-action variant: the label sits at the end of the top bar, with an optional drawer in the
 * given shape.
 */
@Composable
fun SpirometryScaffoldTextEnd(
  actionText: Int = 0,
  onActionClick: () -> Unit = {},
  drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
  drawerShape: Shape = MaterialTheme.shapes.large,
  content: @Composable () -> Unit,
) {

  // Back is routed to the same callback as the text button.
  BackHandler(onBack = onActionClick)

  Scaffold(
    topBar = { TopBarText(actionText, onActionClick) },
    drawerContent = drawerContent,
    drawerShape = drawerShape,
    backgroundColor = AppTheme.colors.onPrimary
  ) {
    PaddedContent(content)
  }
}

@Preview
@Composable
private fun PreviewScaffoldText() {
  DefaultNuvoTheme {
  }
}

/**
 * No top bar at all; only the back gesture calls onBack.
 */
@Composable
fun SpirometryScaffoldNoButtons(
  onBack: () -> Unit = {},
  drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
  drawerShape: Shape = MaterialTheme.shapes.large,
  content: @Composable () -> Unit,
) {
  BackHandler(onBack = onBack)

  Scaffold(
    drawerContent = drawerContent,
    drawerShape = drawerShape,
    backgroundColor = AppTheme.colors.onPrimary
  ) {
    PaddedContent(content)
  }
}

@Composable
private fun PreviewScaffoldNo() {
  DefaultNuvoTheme {
  }
}

/**
 * Padding is in dp on start and end only. For example, 24 on a 360 dp wide screen leaves 312 dp
 * for content, stacked from the top-start corner.
 */
@Composable
private fun PaddedContent(content: @Composable () -> Unit, padding: Int = 24) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(
        start = padding.dp,
        end = padding.dp
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    content()
  }
}
