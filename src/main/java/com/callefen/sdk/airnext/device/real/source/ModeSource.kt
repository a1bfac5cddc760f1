package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class ModeSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<WriteErrorMessage> = defaultSharedFlow(),
    private val handler: Capability<WriteErrorMessage> = ModeHandler(flow, scope),
) : NotificationBleSource(
    UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
    UUID.fromString("00001236-0000-1000-8000-00805F9B34FB"),
    handler
),
    Capability<WriteErrorMessage> by handler {

    private var timeoutTask: ScheduledFuture<*>? = null
    /**
     * Only one request is queued before init, so a later writeMode replaces an earlier one.
     */
    private var initAction: (() -> Unit)? = null
    /**
     * A single thread runs every timeout. It is created lazily, on the first write that has a
     * characteristic.
     */
    private val executor: ScheduledThreadPoolExecutor by lazy { ScheduledThreadPoolExecutor(1) }

    /**
     * Writes the given mode to the device. If the characteristic is not
     * available yet, the write is queued until the source is initialized.
     * If the data is not sent within [MODE_CHANGE_TIMEOUT] milliseconds, a
     * [WriteErrorMessage] is emitted to the [flow] passed into the constructor.
     */
    fun writeMode(mode: AirNextMode) {
        // A local copy lets the null check smart-cast the mutable property.
        val characteristic = characteristic
        if (characteristic == null) {
            // Remove any previous request to change mode
            initAction?.let { onInitQueue.remove(it) }
            // Queue this request to execute when the device is initialized
            val action: () -> Unit = { writeMode(mode) }
            // Kept so a later call can remove this action from the queue.
            this.initAction = action
            onInitQueue.add(action)
            return
        }
        // The timeout task of this write, so its callback cancels only its own timeout.
        var task: ScheduledFuture<*>? = null
        val dataSent = object : DataSent {
            override fun onDataSent() {
                // The data reached the device, so the timeout task of this write is cancelled
                task?.cancel(false)
                // Purge removes the cancelled task from the queue now instead of leaving it until
                // its delay ends.
                executor.purge()
            }
        }
        timeoutTask = executor.schedule(
            Runnable {
                // Emit suspends, so it is moved from the executor thread into the coroutine scope.
                scope.launch {
                    flow.emit(WriteErrorMessage("Mode write timed out"))
                }
            }, MODE_CHANGE_TIMEOUT, TimeUnit.MILLISECONDS
        ).also { task = it }
        // With no device, nothing is written and the timeout still fires after 3000 ms.
        device?.writeCharacteristic(characteristic, byteArrayOf(mode.modeId), dataSent)
    }

    companion object {
        /**
         * Milliseconds a write may wait for onDataSent before a WriteErrorMessage is emitted.
         */
        private const val MODE_CHANGE_TIMEOUT = 3000L
    }
}
