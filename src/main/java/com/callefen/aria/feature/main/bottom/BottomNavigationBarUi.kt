/*
 * Draws the app's bottom navigation bar in Compose. BottomNavigationBarUi collects the view
 * model's selected item as state, draws a 1dp divider, then hands the route items and the current
 * selection to BottomNavigationBarContent. That function renders every item through NavItemUi,
 * either as a round floating button or as a tinted icon with a text label. Each click is wrapped
 * by An.click with a tracking name before the item is passed back; in the live bar the item goes
 * to viewModel.nav. The preview functions render the same content with a fixed item selected and a
 * click handler that does nothing.
 */
package com.callefen.aria.feature.main.bottom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.aria.R
import com.callefen.aria.feature.main.MainNavViewModel
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.AriaNuvoTheme
import com.callefen.common.ui.ColorPalette
import com.callefen.common.ui.datadog.An
import com.callefen.shared.theme.CompositeOverRipple

@Composable
fun BottomNavigationBarUi(viewModel: MainNavViewModel) {
    // collectAsState recomposes this function whenever selectedItemState emits, so the highlighted
    // item follows the view model.
    val currentItem by viewModel.selectedItemState.collectAsState()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.about_text_divider))
        )
        BottomNavigationBarContent(viewModel.bottomRouteItems, currentItem) { item ->
            viewModel.nav(item)
        }
    }
}

@Composable
private fun BottomNavigationBarContent(
    items: List<BottomNavItem>,
    currentItem: BottomNavItem,
    onClick: (BottomNavItem) -> Unit,
) {
    NavigationBar(
        modifier = Modifier,
        containerColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.background,
    ) {
        items.forEach { item ->
            val selected = item == currentItem
            // Circle items pass the fixed tracking name "plus" and an empty content description,
            // and give no label lambda, so NavItemUi's empty default label is used. Their button
            // colours do not change with selection.
            if (item.circleIcon) {
                NavItemUi(
                    item,
                    selected,
                    "plus",
                    onClick,
                    {
                        CircleIcon(item, "", "plus", onClick)
                    })
            } else {
                // The localized title is the tracking name, the content description and the label
                // text all at once, so changing the string resource also changes the tracked name.
                val name = stringResource(item.titleResId)
                NavItemUi(
                    item,
                    selected,
                    name,
                    onClick,
                    { NavIcon(item.icon, name, selected) },
                    { BottomText(name, selected) }
                )
            }
        }
    }
}

@Composable
private fun RowScope.NavItemUi(
    item: BottomNavItem,
    selected: Boolean,
    trackingName: String,
    onClick: (BottomNavItem) -> Unit,
    icon: @Composable () -> Unit,
    labelContent: @Composable () -> Unit = {}
) {
    // The test tag is "bottomNav" followed by the item's testTag, so an item tagged "Home" becomes
    // "bottomNavHome".
    val modifier = Modifier
        .wrapContentHeight()
        .testTag("bottomNav${item.testTag}")
    // The indicator uses the same colour as the bar's container, so the selection pill does not
    // show. Selection is visible only through the icon and text tint.
    val itemsColor = NavigationBarItemDefaults.colors(
        indicatorColor = AppTheme.colors.background,
    )
    NavigationBarItem(
        selected = selected,
        onClick = An.click(trackingName) { onClick(item) },
        icon = {
            icon()
        },
        modifier = modifier,
        label = {
            labelContent()
        },
        colors = itemsColor,
    )
}

@Composable
fun CircleIcon(item: BottomNavItem, title: String, trackingName: String, onClick: (BottomNavItem) -> Unit) {
    CompositeOverRipple.ColorRipple(AppTheme.colors.onPrimary) {
        FloatingActionButton(
            onClick = An.click(trackingName) { onClick(item) },
            shape = RoundedCornerShape(44.dp),
            containerColor = AppTheme.colors.primary,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 2.dp,
            )
        ) {
            Icon(
                painter = painterResource(item.icon),
                contentDescription = title,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.onPrimary
            )
        }
    }
}

@Composable
fun NavIcon(icon: Int, title: String, selected: Boolean) {
    // The Box only wraps its one 24dp icon, so the TopStart and BottomCenter alignments put the
    // icon in the same place.
    Box(contentAlignment = Alignment.TopStart) {
        Icon(
            painter = painterResource(icon),
            contentDescription = title,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.BottomCenter),
            tint = if (selected) AppTheme.colors.primary else gray
        )
    }
}

@Composable
fun BottomText(text: String, selected: Boolean = false) {
    val typography = AppTheme.typographyLimitedScale
    val textNormal12h24 = typography.textNormal12h24
    Text(
        text = text,
        modifier = Modifier.padding(0.dp),
        color = if (selected) {
            AppTheme.colors.primary
        } else {
            gray
        },
        overflow = TextOverflow.Clip,
        maxLines = 1,
        style = textNormal12h24,
    )
}

/**
 * One gray value for unselected icons and labels keeps the two in step when it changes.
 */
private val gray = ColorPalette.gray_menu

@Preview
@Composable
private fun PreviewBottomNav() {
    val items = BottomNavItems.items
    AriaNuvoTheme {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This preview selects index 1. Together with the other two previews,
            // BottomNavItems.items needs at least three entries, or the preview fails with an
            // index error.
            BottomNavigationBarContent(items, items[1]) {}
        }
    }
}

@Preview
@Composable
private fun PreviewBottomNavMedium() {
    val items = BottomNavItems.items
    AriaNuvoTheme {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Selects the first item.
            BottomNavigationBarContent(items, items[0]) {}
        }
    }
}

@Preview
@Composable
private fun PreviewBottomNavBig() {
    val items = BottomNavItems.items
    AriaNuvoTheme {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Selects the third item.
            BottomNavigationBarContent(items, items[2]) {}
        }
    }
}
