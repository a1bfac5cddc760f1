/*
 * Decides whether to show spirometer settings or a device selection screen. Spirometry collects a
 * nullable flag from CheckIfHaveSpirometryViewModel and draws nothing while it is null. After
 * that, Content runs inside PermissionsAware and slides from SelectSpirometer to
 * SpirometrySettings using one local flag. The model connects while settings are visible and calls
 * backAndStop before the caller's onExit.
 */
package com.callefen.spirometry.measurement.feature.start

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.spirometry.measurement.feature.settings.SpirometerSettingsViewModel
import com.callefen.spirometry.measurement.feature.settings.SpirometrySettings
import com.callefen.spirometry.measurement.feature.setup.permissions.PermissionsAware
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometer
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Hilt builds the launcher, so callers inject it and call Spirometry from their own composables.
 */
class SpirometrySettingsLauncher @Inject constructor(
    @ApplicationContext val context: Context,
){

    @Composable
    fun Spirometry(
        showRemoveButton: Boolean,
        onExit: () -> Unit,
    ){
        val checkIfHaveSpirometryViewModel = hiltViewModel<CheckIfHaveSpirometryViewModel>()
        val currentDevice = checkIfHaveSpirometryViewModel.observeDeviceAddress.collectAsState()

        // Content is composed only once the flow emits true or false, and that value becomes
        // hasSpirometer.
        if(currentDevice.value != null)
            PermissionsAware { Content(hasSpirometer = currentDevice.value == true, showRemoveButton, onExit) }
    }

    @Composable
    private fun Content(
        hasSpirometer: Boolean,
        showRemoveButton: Boolean,
        onExit: () -> Unit
    ){
        // This model is used for connect and backAndStop below.
        val model = hiltViewModel<SpirometerSettingsViewModel>()

        //settings are shown right away when a spirometer is already set up
        var showSettings by remember { mutableStateOf(hasSpirometer) }

        // The flag is remembered without a key, so later changes to hasSpirometer leave it as it
        // is. Both panels use the same 300 ms specs: they enter from a full width to the right and
        // leave a full width to the left.
        AnimatedVisibility(
            visible = !showSettings,
            //when we don't have spirometer we show "no spirometer Ui" as default
            enter = slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { it }),
            exit = slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { -it })
        ) {
            // showSettings is only ever set to true, so the switch to settings happens once.
            SelectSpirometer(
                hiltViewModel<SelectSpirometerViewModel>(),
                true, //always try again option here
                { showSettings = true },
                { onExit() }
            )
        }

        AnimatedVisibility(
            visible = showSettings,
            enter = slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { it }),
            exit = slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { -it })
        ) {

            // The constant key makes connect run each time the settings panel enters composition,
            // not on every recomposition.
            LaunchedEffect(key1 = "make sure connecting"){
                //make sure the spirometer is connecting while settings are shown
                model.connect()
            }
            SpirometrySettings(
                hiltViewModel<SpirometerSettingsViewModel>(),
                showRemoveButton,
                {
                    // The model stops before the caller leaves the screen.
                    model.backAndStop()
                    onExit()
                }
            )
        }
    }


}
