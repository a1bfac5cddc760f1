package com.callefen.spirometry.measurement.feature.start

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.spirometry.measurement.navigation.NavViewModel
import com.callefen.spirometry.measurement.navigation.NavigationComponent
import com.callefen.spirometry.measurement.utils.log.LogFileSetup
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/***
 * Start point to launch spirometry measurement. It can be used through dependency injection
 * using Hilt.
 */
class SpirometryLauncher @Inject constructor(
    @ApplicationContext val context: Context
) {
    init {
        // Runs for each new launcher, before any measurement screen is composed.
        LogFileSetup.setup(context)
    }

    /***
     * Starts the spirometry measurement and navigates to the corresponding route.
     *
     * @param onExit This function is invoked when measurement is finished.
     */
    @Composable
    fun Spirometry(onExit: () -> Unit) {
        // Scoped to the nearest ViewModelStoreOwner, so recomposition reuses the same instance.
        val viewModel = hiltViewModel<NavViewModel>()
        NavigationComponent(
            navViewModel = viewModel,
            onExit = onExit
        )
        // The constant key makes this run once per entry into composition, not on every
        // recomposition, so navigation to the root starts only after the navigation component has
        // been composed.
        LaunchedEffect("on launch") { viewModel.navToRoot() }
    }
}
