/*
 * Registers the journal-writing screen with navigation under a fixed route string, and animates it
 * conditionally by the rules of a reward navigation conditions object.
 */
package com.callefen.reward.action.journal

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.navigation.NavAnimationConditions
import com.callefen.navigation.NavRoute
import com.callefen.reward.action.attestcare.RewardNavConditions
import androidx.navigation.NavController

object WriteJournalRoute : NavRoute {
    override val route: String
        get() = "writeJournal"

    override val animation = NavRoute.Animation.CONDITIONAL

    /**
     * Each call builds a new conditions object.
     */
    override fun conditions(): NavAnimationConditions = RewardNavConditions()

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // The navController and arguments are ignored, and the view model comes from Hilt for the
        // current ViewModelStoreOwner.
        WriteJournalUi(hiltViewModel())
    }
}
