/*
 * Shows the debug menu by passing all flags from the shared flag collection to FlagsUiOne, along
 * with IxrovikFeatureFlag's name and an exit callback.
 */
package com.callefen.aria.feature.debug

import androidx.compose.runtime.Composable
import com.callefen.adheriumlib.launch.IxrovikFeatureFlag
import com.callefen.shared.flags.ui.FlagsUiOne

@Suppress("FunctionNaming")
@Composable
fun DebugMenuUi(
    viewModel: DebugMenuUiViewModel,
) {
    FlagsUiOne(
        viewModel.flags.flagSource.allFlags,
        IxrovikFeatureFlag.name,
        { viewModel.exit() },
    )
}
