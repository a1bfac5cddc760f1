/*
 * Handles press interactions on a device row. A boolean reference is shared between the Press and
 * Release branches, so a release can tell whether the long-press timer already fired.
 */
package com.callefen.ixrovik.settings

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.platform.ViewConfiguration
import com.callefen.ixrovik.settings.model.IxrovikInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// A press held past the long-press timeout opens the remove dialog; a short press opens settings or pairing.
private class IxrovikInfoInteractionHandler(
    private val isLongClick: Ref.BooleanRef,
    private val viewConfiguration: ViewConfiguration,
    private val viewModel: IxrovikDeviceInAccountListViewModel,
    private val item: IxrovikInfo,
    private val paired: Boolean,
) : suspend (Interaction) -> Unit {
    override suspend fun invoke(interaction: Interaction) {
        // Interactions other than Press and Release, such as a cancelled press, fall through and
        // do nothing.
        when (interaction) {
            is PressInteraction.Press -> {
                isLongClick.element = false
                val longPressTimeout = viewConfiguration.longPressTimeoutMillis
                // If this coroutine is cancelled during the wait, the lines below never run and
                // the flag stays false.
                delay(longPressTimeout)
                isLongClick.element = true
                viewModel.navigateToRemoveDialog(item.id)
            }

            is PressInteraction.Release -> {
                // True means the Press branch already opened the remove dialog, so releasing must
                // not navigate as well.
                if (isLongClick.element) {
                    return
                }
                // Paired devices go to their settings by id; unpaired devices go to pairing with
                // the whole item.
                if (paired) {
                    viewModel.routeToDeviceSettings(item.id)
                } else {
                    viewModel.routeToPairing(item)
                }
            }
        }
    }
}
