/*
 * Shows the settings screen built from the view model's UI state. SettingUi collects the state
 * flow and asks the view model to refresh once when it first appears. It draws nothing until the
 * state is Complete, then passes that snapshot and the view model's navigation callbacks to
 * SettingsScreen. SettingsScreen lays out a column of rows separated by LineDivider. The AOS and
 * Fitbit rows start their activities directly with the hosting Activity rather than going through
 * the view model.
 */
package com.callefen.aria.view.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.callefen.aos.ui.settings.AosDevicesActivity
import com.callefen.aria.R
import com.callefen.aria.domain.ext.slideInRightSlideOutLeft
import com.callefen.aria.domain.ext.slideOutRightSlideInLeft
import com.callefen.common.ui.AppTheme
import com.callefen.spirometrylib.repository.nameResource

@Composable
fun SettingUi(viewModel: SettingsActivityViewModel) {
    val state by viewModel.stateUI.collectAsState()

    // The constant key runs updateInfo once when SettingUi enters composition and not again on
    // recomposition; the effect is cancelled if SettingUi leaves composition.
    LaunchedEffect("update") {
        viewModel.updateInfo()
    }

    // NotStarted returns here, and the safe cast on the next line returns for any other state that
    // is not Complete, so the screen stays empty until data is ready.
    if (state == SettingsActivityViewModel.UiState.NotStarted) return
    val uiState = state as? SettingsActivityViewModel.UiState.Complete ?: return

    // Each argument wraps a view-model call in a lambda, so SettingsScreen only triggers these
    // actions and never holds the view model itself.
    SettingsScreen(
            uiState,
            { viewModel.back() },
            { viewModel.launchIxrovik() },
            { viewModel.launchSpirometrySettings() },
            { viewModel.launchTestTypeSettings() })
}

@Composable
private fun SettingsScreen(
        complete: SettingsActivityViewModel.UiState.Complete,
        back: (() -> Unit),
        launchIxrovik: (() -> Unit),
        launchSpirometrySettings: (() -> Unit),
        launchTestTypeSettings: (() -> Unit)
) {
    // If the composition's context is not an Activity, the whole screen is skipped, because the
    // AOS and Fitbit rows pass this Activity to their start calls.
    val context = LocalContext.current as? Activity ?: return

    // Setting testTagsAsResourceId on the root column exposes the test tags of everything inside
    // it, such as each divider's "divider", as resource ids for UI tests.
    Column(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingAppBar(resId = R.string.settings_title, { back() })

        // A null or empty spirometer MAC shows the localized "none" text; otherwise the raw
        // address string is shown as the row's description.
        complete.spirometerMac.let { mac ->

            val summary = if (mac.isNullOrEmpty())
                stringResource(id = R.string.none)
            else
                mac

            SettingRow(
                icon = R.drawable.ic_spirometer,
                title = stringResource(id = R.string.device),
                description = summary,
                descTextColor = AppTheme.colors.primary,
                action = launchSpirometrySettings,
                showNextArrow = false, enabled = true
            )
        }

        LineDivider()

        SettingRow(
            icon = R.drawable.ic_icon_spirometer_incentive,
            title = stringResource(id = R.string.spirometry_test_type),
            description = stringResource(id = complete.spirometryTestType.nameResource()),
            descTextColor = AppTheme.colors.primary,
            action = { launchTestTypeSettings() },
            showNextArrow = false, enabled = true
        )

        LineDivider()

        // Only this row depends on hubMode; the divider after the block sits outside the
        // condition, so it is drawn in both modes.
        if (!complete.hubMode) {
            SettingRow(
                icon = R.drawable.ic_aos,
                title = stringResource(id = R.string.aos_sensors),
                action = {
                    AosDevicesActivity.start(
                        context, slideInRightSlideOutLeft(),
                        slideOutRightSlideInLeft(), false
                    )
                },
                showNextArrow = false, enabled = true
            )
        }
        LineDivider()

        SettingRow(
            icon = R.drawable.ic_inhaler,
            title = stringResource(id = R.string.hailie_sensors),
            action = { launchIxrovik() },
            showNextArrow = false, enabled = true,
        )

        LineDivider()

        SettingRow(
            icon = R.drawable.ic_fitbit,
            title = stringResource(id = R.string.fitbit),
            description = "",
            descTextColor = AppTheme.colors.primary,
            action = { FitbitSettingsActivity.start(context, slideInRightSlideOutLeft()) },
            showNextArrow = false, enabled = true)

        LineDivider()
    }
}

/**
 * Draws a 1dp divider in the theme's divider colour, inset 52dp from the start edge.
 */
@Composable
fun LineDivider() {
    Divider(
        thickness = 1.dp,
        color = AppTheme.colors.colorDividerLine,
        modifier = Modifier
            .padding(start = 52.dp).testTag("divider")
    )
}
