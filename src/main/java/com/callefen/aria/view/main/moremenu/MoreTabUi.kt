/*
 * Builds the "more" tab menu as a single column: the app icon and title at the top, then rows that
 * each forward a tap to one launch method on the supplied view model. The view model's hubEnabled
 * flag, read during composition, decides whether the reminders row is shown. Rows are split into
 * two groups by a gap between divider lines. A preview function renders one row on its own with an
 * empty click handler.
 */
package com.callefen.aria.view.main.moremenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.aria.view.settings.LineDivider
import com.callefen.aria.view.settings.SettingRow
import com.callefen.common.ui.AppTheme

@Composable
fun MoreTabUi(viewModel: MoreTabViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // As the only weighted child, this spacer takes whatever height is left once the other
        // children are measured, if the column's height is bounded, pushing the menu toward the
        // bottom; its padding adds 10dp on top of that.
        Spacer(Modifier.padding(5.dp).weight(0.5f))
        Image(
            painter = painterResource(R.drawable.ic_air_md),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.align(Alignment.CenterHorizontally).testTag("appIcon")
        )
        // The title is held to one line and ends in an ellipsis when too long; the test tags on it
        // and the icon let UI tests find them.
        Text(
            text = stringResource(R.string.app_title),
            modifier = Modifier
                .testTag("callefenHome")
                .padding(16.dp)
                .align(Alignment.CenterHorizontally),
            color = AppTheme.colors.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.textNormal32,
        )
        SettingRow(
            R.drawable.ic_my_profile,
            stringResource(R.string.more_menu_my_profile),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchProfile() },
            false,
        )
        LineDivider()
        // The reminders row and its trailing divider are skipped together, so no two dividers end
        // up next to each other when hubEnabled is true.
        if(!viewModel.hubEnabled) {
            SettingRow(
                R.drawable.ic_my_medication,
                stringResource(R.string.reminder_all_title),
                "",
                AppTheme.colors.colorBlack,
                { viewModel.launchReminders() },
                false,
            )
            LineDivider()
        }
        SettingRow(
            R.drawable.ic_settings,
            stringResource(R.string.more_menu_settings),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchSettings() },
            false,
        )

        LineDivider()
        // A spacer with no size of its own but 24dp padding on every side is 48dp tall, which
        // separates the two groups of rows.
        Spacer(Modifier.padding(24.dp))
        LineDivider()

        SettingRow(
            R.drawable.ic_user_manual,
            stringResource(R.string.more_menu_user_manual),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchWebView("https://www.company.example/support") },
            false,
        )
        LineDivider()
        SettingRow(
            R.drawable.ic_contact_us,
            stringResource(R.string.more_menu_contact_us),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchWebView("https://www.company.example/contact-us") },
            false,
        )
        LineDivider()
        SettingRow(
            R.drawable.ic_about,
            stringResource(R.string.more_menu_about),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchAbout() },
            false,
        )
        LineDivider()
        // Uses the same icon as the settings row and is not tied to hubEnabled.
        SettingRow(
            R.drawable.ic_settings,
            stringResource(R.string.debug_menu),
            "",
            AppTheme.colors.colorBlack,
            { viewModel.launchDebug() },
            false,
        )
        LineDivider()


    }
}

/**
 * Renders a single row with a click handler that does nothing, for the design-time preview.
 */
@Preview
@Composable
fun PreviewRow(){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingRow(
            R.drawable.ic_about,
            stringResource(R.string.more_menu_about),
            "",
            AppTheme.colors.colorBlack,
            { },
            false,
        )
    }

}
