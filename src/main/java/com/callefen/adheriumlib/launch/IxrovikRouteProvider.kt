package com.callefen.adheriumlib.launch

import com.callefen.ixrovik.config.IxrovikRoutes
import com.callefen.navigation.host.NavigationCommandProvider

class IxrovikRouteProvider : NavigationCommandProvider {
    /**
     * Every NavSpec is wrapped and registered, bottom sheets first, then plain routes.
     */
    override val commands: (NavigationCommandProvider.Builder) -> Unit = {
        IxrovikRoutes.bottomSheets.forEach { page ->
            it.registerBottomSheet(IxrovikNavRoute(page))
        }
        IxrovikRoutes.routes.forEach { page ->
            it.register(IxrovikNavRoute(page))
        }
    }
}
