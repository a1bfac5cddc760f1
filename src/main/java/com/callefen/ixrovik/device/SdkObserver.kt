/*
 * Turns the SmartChat SDK's Observer callbacks into a Kotlin Flow. Building an instance registers
 * it with the SDK from the holder, and from then on the SDK calls update. update keeps only some
 * notification types, wraps each in a LatestNotification and emits it to collectors of
 * latestNotification. The battery and clock lookups read the SDK's paired-device list directly.
 */
package com.callefen.ixrovik.device

import com.ixrovik.smartchat.comms.SmartChat
import com.ixrovik.smartchat.comms.SmartChatNotification
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.BTH_PAIR_FAIL
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.BTH_PAIR_SUCCESS
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.DEVICE_ADDED
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.DEVICE_CONNECTED
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.PAIR_MODE_DETECTED
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType.SYNCH_COMPLETE
import com.garrira.model.SmartInhalerDevice
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

class SdkObserver(val holder: SdkHolder = SdkHolderHolder.instance) :
    Observer {
    /**
     * This is read through the holder on every access, so it follows whatever the holder's sdk
     * returns at that moment.
     */
    val sdk: SmartChat
        get() {
            return holder.sdk
        }

    /**
     * Returns the battery level of the first paired device whose serial matches, or null when none
     * matches.
     */
    fun getBatteryLevel(deviceSerial: String) =
        sdk.pairedDevices.firstOrNull { it.serialNumber == deviceSerial }?.batteryLevel

    fun getDeviceClock(deviceSerial: String) =
        sdk.pairedDevices.firstOrNull { it.serialNumber == deviceSerial }?.deviceClock

    /**
     * An event without a device, such as an advertisement, carries the shared none placeholder.
     */
    data class LatestNotification(
        val device: SmartInhalerDevice = none, val type: NotificationType =
            NotificationType.STATE_CHANGE
    ) {

        companion object {
            val none = SmartInhalerDevice()
        }
        val isPairing
            get() = type == NotificationType.PAIR_MODE_DETECTED
    }

    init {
        Timber.d("init observer")
        // From here on the SDK delivers its notifications to update.
        sdk.addObserver(this)
    }

    /**
     * There is no replay, so late collectors miss past events. The one spare slot lets tryEmit
     * succeed while a collector is busy; it fails only when that slot is full and a collector is
     * still behind. With no collectors, values are dropped.
     */
    private val publishLatestNotification = MutableSharedFlow<LatestNotification>(
        replay = 0,
        extraBufferCapacity = 1
    )

    val latestNotification: Flow<LatestNotification> = publishLatestNotification

    /**
     * Every handled type except ADVERTISEMENT_RECEIVED casts the payload to SmartInhalerDevice, so
     * a payload of another type throws ClassCastException; unlisted types are ignored.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is SmartChatNotification) {
            Timber.tag("@@ASync")
                .d("notification type : ${arg.type} payload=${arg.payload}")
            when (arg.type) {
                DEVICE_ADDED -> {
                    val device = arg.payload as SmartInhalerDevice
                    publishLatestNotification.tryEmit(LatestNotification(device, arg.type))
                    Timber.d("added device ${arg.payload}")
                }

                DEVICE_CONNECTED -> {
                    Timber.d("device connected")
                    val device = arg.payload as SmartInhalerDevice
                    publishLatestNotification.tryEmit(LatestNotification(device, arg.type))
                }

                SYNCH_COMPLETE -> {
                    Timber.d("sync completed")
                    val device = arg.payload as SmartInhalerDevice
                    // Only this branch checks the tryEmit result, warning when the event was
                    // dropped.
                    if (!publishLatestNotification.tryEmit(LatestNotification(device, arg.type))) {
                        Timber.w("Failed to publish a sync")
                    }
                }

                BTH_PAIR_SUCCESS -> {
                    Timber.d("pair success")
                    val device = arg.payload as SmartInhalerDevice
                    publishLatestNotification.tryEmit(LatestNotification(device, arg.type))
                }

                BTH_PAIR_FAIL -> {
                    Timber.d("pair failed ${arg.payload}")
                    val device = arg.payload as SmartInhalerDevice
                    publishLatestNotification.tryEmit(LatestNotification(device, arg.type))
                }

                PAIR_MODE_DETECTED -> {
                    Timber.d("pair mode detected ${arg.payload}")
                    val device = arg.payload as SmartInhalerDevice
                    publishLatestNotification.tryEmit(LatestNotification(device, arg.type))
                }

                NotificationType.ADVERTISEMENT_RECEIVED -> {
                    Timber.d("Ad received")
                    // No device comes from the payload, so the default none device is sent.
                    publishLatestNotification.tryEmit(LatestNotification(type = arg.type))
                }

                else -> {}
            }
        } else Timber.d("something else")
    }
}
