/*
 * Test doubles for the Ixrovik part, kept in memory so tests can seed and inspect them.
 * FakeIxrovikApi serves both API interfaces from one mutable device list. RecordingNavigator turns
 * each navigation call into a string and each error snackbar into its message id. ixrovikInput
 * hands both to IxrovikLauncher on the Robolectric application. waitFor polls the main looper
 * until a test's condition holds. Tests set the fake's public lists and inUseCode directly, so
 * that setup has to happen before the code under test reads them.
 */
package com.callefen.ixrovik

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callefen.adheriumlib.launch.AnalyticsAndErrorLogger
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.api.IxrovikMedicationApi
import com.callefen.ixrovik.config.IxrovikInput
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.nav.NavSpec
import com.callefen.ixrovik.settings.data.IxrovikInfoEntity
import com.callefen.ixrovik.sync.IxrovikLogContainerEntity
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The account's devices as the backend keeps them. */
class FakeIxrovikApi(vararg devices: IxrovikInfoEntity) : IxrovikApi, IxrovikMedicationApi {
    /**
     * A mutable copy of the constructor's devices. Every fake call reads or edits this list, and
     * tests may seed it or assert on it directly.
     */
    val devices = devices.toMutableList()
    /**
     * The status checkInUse answers with. 200 gives a success; any other value gives an error
     * response with an empty body. It starts at 404.
     */
    var inUseCode = 404
    val medicationQueries = mutableListOf<Pair<String?, String>>()

    override suspend fun getInfos() = devices.toList()
    override suspend fun addIxrovikDevice(ixrovikInfoEntity: IxrovikInfoEntity) {
        // The id comes from the size before the add, plus one: with two devices stored, the added
        // copy gets id3.
        devices += ixrovikInfoEntity.copy(id = "id${devices.size + 1}")
    }
    override suspend fun updateIxrovikInfo(deviceId: String, ixrovikInfoEntity: IxrovikInfoEntity) {
        // Each device whose id matches is swapped for the given entity whole. The entity's own id
        // is kept as passed and is not set to deviceId.
        devices.replaceAll { if (it.id == deviceId) ixrovikInfoEntity else it }
    }
    override suspend fun checkInUse(serial: String): Response<Unit> =
        if (inUseCode == 200) Response.success(Unit) else Response.error(inUseCode, "".toResponseBody(null))
    override suspend fun saveLogs(logs: IxrovikLogContainerEntity) = Unit
    override suspend fun deleteInhalerInfo(deviceId: String): Response<Unit> {
        devices.removeAll { it.id == deviceId }
        return Response.success(Unit)
    }
    override suspend fun getIxrovikMedications(country: String?, tag: String): List<String> {
        // Each query is recorded as a (country, tag) pair so tests can check what was asked. The
        // returned list is the same for any query.
        medicationQueries += country to tag
        return listOf("Ellipta A", "Ellipta B")
    }
}

class RecordingNavigator : IxrovikRouteNavigator {
    /**
     * navigateTo and navigateToReplacing both record the bare route string, so this list cannot
     * tell them apart. The others record "up" and "popTo <route>".
     */
    val routes = mutableListOf<String>()
    val errors = mutableListOf<Int>()
    override fun navigateTo(route: NavSpec) { routes += route.route }
    override fun navigateToReplacing(route: NavSpec) { routes += route.route }
    override fun navigateUp() { routes += "up" }
    override fun popTo(route: String) { routes += "popTo $route" }
    override suspend fun showErrorSnackbar(e: Exception, message: Int) { errors += message }
}

/** Hands the part its input as the app's IxrovikInitializer does. */
fun ixrovikInput(api: FakeIxrovikApi, nav: RecordingNavigator): Application {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The one fake fills both API arguments of IxrovikInput.
    IxrovikLauncher().setInput(app, IxrovikInput(api, api, nav, AnalyticsAndErrorLogger(ErrorReporter())))
    return app
}

/** Runs the main looper until the condition holds (work also runs on the IO dispatcher). */
fun waitFor(what: String, condition: () -> Boolean) {
    // Up to 200 rounds with a 10 ms sleep each, about two seconds plus looper time. The sleep
    // gives work on the IO dispatcher time to finish before the test fails with the given
    // description.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}
