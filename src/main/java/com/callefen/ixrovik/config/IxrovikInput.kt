package com.callefen.ixrovik.config

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.api.IxrovikMedicationApi
import com.callefen.ixrovik.nav.IxrovikRouteNavigator

/**
 * The IxrovikInput class is a central configuration model for Ixrovik-related components within
 * the application. It encapsulates the dependencies and configurations necessary for various
 * operations such as API interactions, analytics logging, and navigation handling within the Ixrovik module.
 *
 * @property api The API interface for Ixrovik services, allowing network communication
 * with the backend.
 * @property medicationApi The API interface specifically designed for accessing medication
 * data from the backend.
 * @property routeNavigator An object responsible for handling navigation paths for Ixrovik sections.
 * @property an A logger instance for tracking analytics events to monitor the usage and
 * behavior of the Ixrovik module
 * @property config An instance of IxrovikConfig class containing various configuration settings.
 */
data class IxrovikInput constructor(
    val api: IxrovikApi,
    val medicationApi: IxrovikMedicationApi,
    val routeNavigator: IxrovikRouteNavigator,
    val an: IxrovikAnalyticsLogger,
    val config: IxrovikConfig = IxrovikConfig()
)
