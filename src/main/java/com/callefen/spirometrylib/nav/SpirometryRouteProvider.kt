/*
 * Gives the navigation host the spirometry destinations as a builder lambda. It registers six
 * routes: the session-removal route as a bottom sheet and the other five with plain register.
 */
package com.callefen.spirometrylib.nav

import com.callefen.navigation.host.NavigationCommandProvider
import com.callefen.spirometrylib.details.SpirometerSessionDetailsRoute
import com.callefen.spirometrylib.details.remove.RemoveSpiroSessionRoute
import com.callefen.spirometrylib.ui.NoteDialogRoute
import com.callefen.spirometrylib.ui.SessionNotSavedRoute
import com.callefen.spirometrylib.ui.SpirometerSettingsRoute
import com.callefen.spirometrylib.ui.Start2019SpirometryRoute

class SpirometryRouteProvider : NavigationCommandProvider {
    /**
     * The lambda runs with the Builder as receiver, so each register call goes to whichever
     * Builder the host applies it to.
     */
    override val commands: NavigationCommandProvider.Builder.() -> Unit = {
        register(SpirometerSessionDetailsRoute)
        registerBottomSheet(RemoveSpiroSessionRoute)
        register(SpirometerSettingsRoute)
        register(Start2019SpirometryRoute)
        register(SessionNotSavedRoute)
        register(NoteDialogRoute)
    }
}
