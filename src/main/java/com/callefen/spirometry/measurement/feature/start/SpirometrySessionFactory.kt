/*
 * Builds the Compose entry points for the measurement screen and the settings screen. Both public
 * builders first call startInputHolder, which gets the input holder through a Hilt entry point and
 * starts it with the caller's input and a new SpirometrySession. They then get their own launcher
 * the same way and return a lambda that only calls it. The holder is therefore started when the
 * builder runs, before the returned composable is ever shown.
 */
package com.callefen.spirometry.measurement.feature.start

import android.content.Context
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import dagger.hilt.android.EntryPointAccessors

object SpirometrySessionFactory {

    /**
     * These accessor interfaces are passed to EntryPointAccessors.fromApplication so that this
     * object, which has no injection of its own, can reach the holder and both launchers from the
     * application context.
     */
    interface SpirometryInputHolderReceiver {
        val spirometryInputHolder: SpirometryInputHolder
    }

    interface SpirometryLauncherReceiver {
        val spirometryLauncher: SpirometryLauncher
    }

    interface SpirometrySettingsReceiver {
        val settingsLauncher: SpirometrySettingsLauncher
    }

    /**
     * The same holder instance serves as both the session's config and its profile source, and
     * only the parameters part of the input goes into the session.
     */
    private fun build(
        inputHolder: SpirometryInputHolder,
        spirometryParameters: SpirometryParameters
    ) = SpirometrySession(
        input = spirometryParameters,
        config = inputHolder,
        profileSource = inputHolder
    )

    fun buildComposable(
        appContext: Context,
        input: SpirometryInput,
        onExit: () -> Unit,
    ): @Composable () -> Unit {
        startInputHolder(appContext, input)
        val spirometryLauncher: SpirometryLauncher = EntryPointAccessors.fromApplication(
            appContext,
            SpirometryLauncherReceiver::class.java
        ).spirometryLauncher

        return {
            spirometryLauncher.Spirometry(onExit)
        }
    }

    fun buildSettingsComposable(
        appContext: Context,
        input: SpirometryInput,
        showRemoveButton: Boolean = true,
        onExit: () -> Unit
    ): @Composable () -> Unit {
        startInputHolder(appContext, input)
        val settingsLauncher: SpirometrySettingsLauncher = EntryPointAccessors.fromApplication(
            appContext,
            SpirometrySettingsReceiver::class.java
        ).settingsLauncher

        return {
            settingsLauncher.Spirometry(showRemoveButton, onExit)
        }
    }

    private fun startInputHolder(
        appContext: Context,
        input: SpirometryInput
    ) {
        val spirometryInputHolder: SpirometryInputHolder = EntryPointAccessors.fromApplication(
            appContext,
            SpirometryInputHolderReceiver::class.java
        ).spirometryInputHolder

        spirometryInputHolder.start(
            spirometryInput = input,
            session = build(spirometryInputHolder, input.parameters)
        )
    }


}
