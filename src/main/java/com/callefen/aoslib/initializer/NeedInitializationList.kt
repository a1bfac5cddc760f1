package com.callefen.aoslib.initializer

import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor
import com.callefen.aoslib.ui.notify.InhalerSyncErrorNotification
import com.callefen.aoslib.ui.notify.InhalerSyncProgressNotification

import javax.inject.Inject

/**
 * Dummy Class to make sure Dagger initializes classes
 */
class NeedInitializationList @Inject constructor(
    private val reporter: UserActionReporter,
    private val syncErrorNotification: InhalerSyncErrorNotification,
    private val syncProgressNotification: InhalerSyncProgressNotification,
    private val inhalersSyncSchedulerInteractor: InhalersSyncScheduleInteractor,
)
