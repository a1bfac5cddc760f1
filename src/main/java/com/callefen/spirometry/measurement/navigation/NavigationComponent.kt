/*
 * Builds the measurement flow's navigation host: one nav controller backed by a bottom sheet
 * navigator, with full-screen routes and bottom-sheet routes registered on the same graph. The
 * view model is handed the controller from a launched effect and drives navigation from there, and
 * its exitTrigger flow calls back into onExit. While this host is composed, the activity is held
 * in portrait and the screen is kept on, and both settings are undone on dispose.
 */
package com.callefen.spirometry.measurement.navigation

import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.callefen.spirometry.measurement.analytics.AddNavigationEventTracker
import com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsRoute
import com.callefen.spirometry.measurement.feature.instructions.InstructionsNoBottomRoute
import com.callefen.spirometry.measurement.feature.instructions.InstructionsRoute
import com.callefen.spirometry.measurement.feature.perform.MeterRoute
import com.callefen.spirometry.measurement.feature.profile.ConfirmRoutes
import com.callefen.spirometry.measurement.feature.profile.ProfileConfirmRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileCreateRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileEditRoute
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityMoreInfoRoute
import com.callefen.spirometry.measurement.feature.profile.input.InfoType
import com.callefen.spirometry.measurement.feature.result.ExitTestRoute
import com.callefen.spirometry.measurement.feature.result.SpirometryResultRoute
import com.callefen.spirometry.measurement.feature.result.test.TestResultSelectorRoute
import com.callefen.spirometry.measurement.feature.settings.SessionSettingsRoute
import com.callefen.spirometry.measurement.feature.settings.SpirometerSettingsRoute
import com.callefen.spirometry.measurement.feature.setup.search.ConnectingRoute
import com.callefen.spirometry.measurement.feature.setup.search.ScanningRoute
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerRoute
import com.callefen.spirometry.measurement.utils.common.findActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Entry point of the graph; navViewModel supplies both the start route and the navigation
 * commands, and onExit runs on every emission of exitTrigger.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun NavigationComponent(
  navViewModel: NavViewModel,
  onExit: () -> Unit
) {
  val bottomSheetNavigator = rememberBottomSheetNavigator()
  // The controller must be created with the same bottomSheetNavigator later passed to
  // ModalBottomSheetLayout, or the bottom-sheet destinations would have no layout to appear in.
  val navController = rememberNavController(bottomSheetNavigator)
  AddNavigationEventTracker(navController, false)
  // The constant key starts this coroutine once per entry into composition, not on recomposition;
  // listen is called before collection in the same coroutine, so exitTrigger is only collected
  // after listen returns.
  LaunchedEffect("navigation") {
    navViewModel.listen(navController)
    navViewModel.exitTrigger.onEach { onExit() }.collect()
  }

  LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

  KeepScreenOn()

  ModalBottomSheetLayout(
    bottomSheetNavigator = bottomSheetNavigator,
    sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
  ) {
    // The start destination is read from the view model, so the flow can open on any registered
    // route.
    NavHost(
      navController = navController,
      startDestination = navViewModel.startRoute.route
    ) {

      registerRoute(navController, InstructionsRoute)
      registerRoute(navController, InstructionsNoBottomRoute)
      registerRoute(navController, SpirometryResultDetailsRoute)
      registerRoute(navController, ExitTestRoute)
      registerRoute(navController, SpirometryResultRoute)
      registerRoute(navController, ProfileConfirmRoute)
      registerRoute(navController, ProfileCreateRoute)
      registerRoute(navController, ProfileEditRoute)
      registerRoute(navController, EthnicityMoreInfoRoute)
      registerRoute(navController, MeterRoute)
      registerRoute(navController, TestResultSelectorRoute)
      registerRoute(navController, SelectSpirometerRoute)
      registerRoute(navController, ScanningRoute)
      registerRoute(navController, SpirometerSettingsRoute)
      registerRoute(navController, ConnectingRoute)
      registerRoute(navController, SessionSettingsRoute)

      // Every InfoType and ConfirmRoutes entry becomes its own sheet destination, so adding an
      // enum value adds a destination with no change here.
      InfoType.values().forEach {
        registerBottomSheet(navController, it)
      }
      ConfirmRoutes.values().forEach {
        registerBottomSheet(navController, it)
      }

    }
  }
}

/**
 * Delegates to the route's own composable, so each route object decides how it is added to the
 * graph.
 */
private fun NavGraphBuilder.registerRoute(
  navController: NavHostController,
  route: NavRoute
) = route.composable(navController, this)

/**
 * Same delegation as registerRoute, but through the route's bottomSheet, placing the destination
 * in the modal sheet.
 */
@ExperimentalMaterialNavigationApi
private fun NavGraphBuilder.registerBottomSheet(
  navController: NavHostController,
  route: NavRoute
) = route.bottomSheet(navController, this)


/**
 * The orientation in force before the lock is saved and put back on dispose; because the effect is
 * keyed on Unit, passing a different orientation later does not reapply it.
 */
@Composable
fun LockScreenOrientation(orientation: Int) {
  val context = LocalContext.current
  DisposableEffect(Unit) {
    val activity = context.findActivity()
    val originalOrientation = activity.requestedOrientation
    activity.requestedOrientation = orientation
    onDispose {
      activity.requestedOrientation = originalOrientation
    }
  }
}

@Composable
fun KeepScreenOn() {
  val context = LocalContext.current
  // Keyed on Unit, so the flag is added once on entry and cleared when this leaves composition;
  // the safe calls skip both steps if the activity has no window.
  DisposableEffect(Unit) {
    val window = context.findActivity().window
    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    onDispose {
      window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
