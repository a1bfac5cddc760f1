/*
 * Hosts the app's Compose root navigation and turns launch extras into navigation requests.
 * onCreate and onNewIntent read a deep link, a registration id and a consent flag from the intent
 * and pass them to MainViewModel, which drives the screens shown by RootNavigation. A coroutine
 * shows a device update dialog each time the firmware launcher emits. The companion start() builds
 * the intent carrying those extras, opens this activity in a fresh task and finishes the caller.
 */
package com.callefen.aria.view.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import com.callefen.ixrovik.setup.PermissionsCheckInteractor
import com.callefen.aos.ui.update.DeviceUpdateFragment
import com.callefen.aoslib.initializer.AosFirmwareUpdateLauncher
import com.callefen.aria.feature.main.nav.RootNavigation
import com.callefen.common.ui.AriaNuvoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("InlinedApi")
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Deep link, consent and permission navigation all go through this one view model.
     */
    private val viewModel by viewModels<MainViewModel>()

    @Inject
    protected lateinit var aosFirmwareLauncher: AosFirmwareUpdateLauncher

    /**
     * Holds the latest intent's extras so the LaunchedEffect in setContent can read them once
     * composed.
     */
    private var deepLink: String? = null
    private var registrationId: String? = null

  override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      // A new intent replaces the stored values; navigation happens here directly because the
      // constant-keyed LaunchedEffect will not run again for it.
      deepLink = intent.getStringExtra(DEEP_LINK)
      registrationId = intent.getStringExtra(NOTIFICATION_ID)
      deepLink?.let {
          Timber.d("deep link to $deepLink")
          viewModel.navigateAtStart(deepLink!!, registrationId)
      }
  }

    /**
     * Create the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("--> GET **START HOME")

        deepLink = intent.getStringExtra(DEEP_LINK)
        registrationId = intent.getStringExtra(NOTIFICATION_ID)
        // Defaults to false when the extra is absent.
        val needConsent = intent.getBooleanExtra(NEED_CONSENT_EXTRA, false)

        // Bound to lifecycleScope, so collection stops when the activity is destroyed; each
        // emission shows a new dialog.
        lifecycleScope.launch {
          aosFirmwareLauncher.startFirmwareUpdate.collect {
            Timber.d("launch firmware update")
            val deviceUpdateFragment = DeviceUpdateFragment()
            deviceUpdateFragment.show(supportFragmentManager, "DEVICE_UPDATE_DIALOG_TAG")
          }
        }



          setContent {
              AriaNuvoTheme() {
                  RootNavigation(onExit = { finish() })
                  // The constant key makes this effect run once when it enters composition, not on
                  // every recomposition.
                  LaunchedEffect(key1 = "do deep link possibly") {
                      deepLink?.let {
                          Timber.d("deep link to $deepLink")
                          viewModel.navigateAtStart(deepLink!!,registrationId)
                      }
                  }
                  // When consent is needed, the location permission check below is skipped.
                  if (needConsent) {
                      LaunchedEffect(key1 = "show consent possibly") {
                          viewModel.navigateToConsent()
                      }
                  } else {
                      if (PermissionsCheckInteractor.isLocationNeededForBluetooth())
                          // The trailing () calls the function returned by
                          // checkForLocationPermission right away.
                          PermissionsCheckInteractor.checkForLocationPermission(
                              navigate = viewModel::navigateToPermission,
                              navToBg = viewModel::navigateToPermissionBg
                          )()
                  }
              }
          }
    }



    companion object {
        const val DEEP_LINK = "DEEP_LINK"
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        const val NEED_CONSENT_EXTRA = "NEED_CONSENT"

        /**
         * startAnimations must hold at least two entries: index 0 is the enter animation and index
         * 1 the exit animation.
         */
        fun start(
            activity: Activity,
            startAnimations: Array<Int>,
            uri: String? = null,
            registrationId: String? = null,
            needConsent: Boolean = false
        ) {
            // CLEAR_TASK together with NEW_TASK removes the existing task, so this activity
            // becomes its only root.
            val intent = Intent(activity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A null uri is read back as null in onCreate, so no deep link navigation happens.
                putExtra(DEEP_LINK, uri)
                putExtra(NOTIFICATION_ID, registrationId)
                putExtra(NEED_CONSENT_EXTRA, needConsent)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
            activity.finish()
        }
    }
}
