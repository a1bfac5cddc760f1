/*
 * Implements the sync feature's data-source interfaces and the permission check with in-memory
 * state, so tests can drive the inhaler flow without a device or a network. FakeInhalerApi serves
 * a fixed inhaler list through a state flow and records adds and updates. FakeSessions records
 * saved and empty sessions. FakeInhaler emits a scripted list of connection states once enough
 * collectors subscribe, and answers each device command with a fixed result. waitUntil lets a test
 * block until that recorded state appears, running the Robolectric main looper while it waits.
 */
package com.callefen.aos

import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerDataSource
import com.callefen.aos.sync.feature.device.InhalerResult
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aos.sync.feature.launch.InhalerMedicationDataSource
import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.sdk.aos.device.AosSession
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The host's inhaler API: a list of inhalers kept in memory. */
class FakeInhalerApi(vararg inhalers: InhalerInfo) : InhalerInfoDataSource {
    /**
     * Seeded once from the constructor's inhalers. addInhalerDevice and updateInhalerDevice never
     * change it, so getInhalerDevices keeps returning the initial list.
     */
    override val observeInhalerInfos = MutableStateFlow(inhalers.toList())
    /**
     * Each addInhalerDevice call appends here in call order, duplicates kept, for tests to assert
     * on.
     */
    val added = mutableListOf<InhalerInfo>()
    val updated = mutableListOf<InhalerInfo>()
    override suspend fun addInhalerDevice(inhalerInfo: InhalerInfo) {
        added += inhalerInfo
    }
    override suspend fun getInhalerDevices() = observeInhalerInfos.value
    override suspend fun updateInhalerDevice(inhalerInfo: InhalerInfo) {
        updated += inhalerInfo
    }
    /**
     * Removal does nothing and checkInhalerInUse reports false for every address, so the seeded
     * list never shrinks.
     */
    override suspend fun removeInhalerDevice(macAddress: String) {}
    override suspend fun checkInhalerInUse(macAddress: String) = false
}

class FakeMedications(private val names: List<String>) : InhalerMedicationDataSource {
    override suspend fun getMedications() = names
}

class FakeSessions : InhalerSessionDataSource {
    /**
     * Wrapped in Collections.synchronizedList so appends from other threads and reads on the test
     * thread don't interleave. Each entry pairs the MAC address with the real-time clock value,
     * and the AosSession itself is dropped.
     */
    val saved: MutableList<Pair<String, Int>> = Collections.synchronizedList(mutableListOf())
    val empty: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override suspend fun saveInhalerSession(inhalerSession: AosSession, macAddress: String, realTimeClock: Int) {
        saved += macAddress to realTimeClock
    }
    override suspend fun saveEmptyInhalerSession(macAddress: String) {
        empty += macAddress
    }
}

/**
 * Reports every permission as granted and both Bluetooth and location as switched on, so no
 * permission gate in the code under test blocks.
 */
object AllGranted : AosPermissionUtil {
    override fun hasBackgroundLocationPermission() = true
    override fun hasBluetoothPermission() = true
    override fun hasLocationPermission() = true
    override fun isLocationEnabled() = true
    override fun isBluetoothEnabled() = true
}

/**
 * Device stand-in below the repository: answers a connect with [onConnect]'s states once
 * [listeners] collectors listen, and holds [sessions] stored sessions.
 */
class FakeInhaler(
    private val listeners: Int = 1,
    private val sessions: List<Int> = emptyList(),
    private val onConnect: (String) -> List<DeviceConnectionState>,
) : InhalerDataSource {
    /**
     * With no replay, a state emitted while nobody collects is dropped, which is why
     * scanAndConnect waits for subscribers first. The 16 extra buffer slots let emit go on without
     * suspending while collectors lag.
     */
    override val observeDeviceConnectionState = MutableSharedFlow<DeviceConnectionState>(extraBufferCapacity = 16)
    val deleted: MutableList<Int> = Collections.synchronizedList(mutableListOf())
    /**
     * Null until startSpacerSaving runs, then holds the last value passed to it.
     */
    var spacer: Boolean? = null

    /**
     * The four-argument overload forwards with skipIfNotBonded set to true.
     */
    override fun scanAndConnect(autoReconnect: Boolean, macAddress: String, timeoutMs: Long, skipConnectIfNoSessions: Boolean) =
        scanAndConnect(autoReconnect, macAddress, timeoutMs, skipConnectIfNoSessions, true)

    override fun scanAndConnect(
        autoReconnect: Boolean, macAddress: String, timeoutMs: Long, skipConnectIfNoSessions: Boolean, skipIfNotBonded: Boolean,
    ) {
        // Launched in a new IO scope, so scanAndConnect returns at once and the states arrive
        // later on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Suspends until at least `listeners` collectors are subscribed. With listeners = 2,
            // for example, nothing is emitted until a second collector exists, so neither
            // collector misses the first state.
            observeDeviceConnectionState.subscriptionCount.first { it >= listeners }
            // onConnect receives the requested MAC address, and its states are emitted in list
            // order. The autoReconnect, timeout and skip flags play no part.
            onConnect(macAddress).forEach { observeDeviceConnectionState.emit(it) }
        }
    }

    override suspend fun getBatteryLevel(): Int = 80
    override suspend fun startSessionsDeleting() = InhalerResult.Complete
    override suspend fun startSessionRetrieval(timestamp: Int) = InhalerResult.Session(AosSession())
    /**
     * Reports the constructor's sessions as the stored timestamps, which is an empty list by
     * default.
     */
    override suspend fun startTimestampsRetrieval() = InhalerResult.TimeStamps(sessions)
    /**
     * Records each deleted timestamp, then returns Complete.
     */
    override suspend fun startSessionDeletion(timestamp: Int) = InhalerResult.Complete.also { deleted += timestamp }
    override suspend fun startSpacerSaving(spacer: Boolean) = InhalerResult.Complete.also { this.spacer = spacer }
    /**
     * The clock reads 1000 on every call.
     */
    override suspend fun getRealTimeClock() = InhalerResult.RealTimeClock(1000)
    override suspend fun setRealTimeClockIfNoSessions() = InhalerResult.Complete
    override suspend fun updateRealTimeClock() = InhalerResult.Complete
    override fun stopAndDisconnect() {}
    override suspend fun forget() = InhalerResult.Complete
}

/** Polls [done] on the test thread, letting the main looper run, for up to five seconds. */
fun waitUntil(done: () -> Boolean) {
    // The deadline is five seconds of wall-clock time from the call.
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        // Throws IllegalStateException with "timed out" once the deadline passes while done is
        // still false.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs posted main-looper work so that results delivered on the main thread can make done
        // true. The 10 ms sleep gives background threads time to progress.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
