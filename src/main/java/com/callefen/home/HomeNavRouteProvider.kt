/*
 * Registers the home area's destination routes with the navigation host and merges in the routes
 * of a nested patient-data provider.
 */
package com.callefen.home

import com.callefen.action.manual.ManualDataRoute
import com.callefen.action.patientdata.nav.PatientDataRouteProvider
import com.callefen.goal.ui.EditGoalRoute
import com.callefen.navigation.host.NavigationCommandProvider
import com.callefen.reward.RewardDetailRoute
import com.callefen.reward.action.attestcare.AttestCareRoute
import com.callefen.reward.action.journal.WriteJournalRoute
import com.callefen.reward.action.next.RewardNextRoute
import com.callefen.reward.action.video.WatchVideoRoute
import com.callefen.reward.welcome.RewardWelcomeRoute
import com.callefen.todo.all.AllTasksRoute

/**
 * Holds no state, so each instance supplies the same registrations.
 */
class HomeNavRouteProvider : NavigationCommandProvider {
    /**
     * The host calls this lambda with its builder; register adds a single route object, whereas
     * add takes a whole provider, here PatientDataRouteProvider.
     */
    override val commands: (NavigationCommandProvider.Builder) -> Unit =
        {
            it.register(AllTasksRoute)

            it.register(RewardDetailRoute)

            it.register(EditGoalRoute)

            it.register(WriteJournalRoute)

            it.register(RewardNextRoute)

            it.register(ManualDataRoute)

            it.register(WatchVideoRoute)

            it.register(AttestCareRoute)

            it.register(RewardWelcomeRoute)

            it.register(WebViewRoute)

            it.add(PatientDataRouteProvider())
        }
}
