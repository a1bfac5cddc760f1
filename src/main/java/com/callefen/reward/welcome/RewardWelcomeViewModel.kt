/*
 * Backs the reward welcome screen, giving it the reward website address, a way back, and deep-link
 * handling for tapped links.
 */
package com.callefen.reward.welcome

import androidx.lifecycle.ViewModel
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.navigation.RouteNavigator
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RewardWelcomeViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val start: AppStartRepository,
    private val deepLink: DeepLinkNavigator
) : ViewModel() {

    /**
     * Read on each call, so it reflects the start data held at that moment.
     */
    fun url(): String = start.start.rewardWebsiteUrl

    fun exit() {
        routeNavigator.navigateUp()
    }

    fun deepLinkClicked(url: String) {
        deepLink.navigateOrWeb(url, false)
    }

}
