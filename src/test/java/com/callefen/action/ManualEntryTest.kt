/*
 * Exercises manual vitals entry under Robolectric: picker actions built by ActionUiFactory feed
 * ManualDataInteractor, and ManualDataViewModel shows the entry and saves it through a Retrofit
 * ManualDataApi pointed at a MockWebServer. The factory and the view model share one interactor,
 * so values picked through actions appear in the view model's state, and a recording
 * UserActionDataSource captures the actions reported. Work on the main dispatcher runs only when
 * the main looper is idled, so the await helper idles and polls until a condition holds. A last
 * test checks the temperature and height unit systems alone.
 */
package com.callefen.action

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.action.manual.ManualDataInteractor
import com.callefen.action.manual.ManualDataViewModel
import com.callefen.action.manual.repository.ManualDataApi
import com.callefen.action.manual.repository.ManualDataRepository
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.model.UnitLabelSystems
import com.callefen.action.patientdata.ui.ActionUiFactory
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.navigation.SnackbarMessage
import com.callefen.translation.R
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Manual vitals entered through the pickers' actions and saved from the entry screen; the API is a local server on 127.0.0.1. */
@RunWith(AndroidJUnit4::class)
class ManualEntryTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val actions = mutableListOf<UserAction>()
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val interactor = ManualDataInteractor(
        ManualDataRepository(
            Dispatchers.IO,
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ManualDataApi::class.java)
        ),
        object : UserActionDataSource {
            // Records each reported action so the tests can check that a successful save reports
            // SaveManualData and a failed one reports nothing.
            override suspend fun action(action: UserAction) { actions += action }
        }
    )
    private val factory = ActionUiFactory(interactor)
    private val vm = ManualDataViewModel(navigator, interactor)

    @After
    fun stop() = server.shutdown()

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * while Dispatchers.IO work runs on its own threads; it fails with the given label if the
     * condition never holds.
     */
    private fun await(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun enterWeightInPoundsAndSpo2() = runBlocking {
        // 154 with the imperial label is 154 lb, about 69.85 kg, which the check below rounds to
        // 69.9.
        factory.make(PatientData.Weight).tempAction(CurrentValues(154, 0, UnitLabelSystems.weight.labelFor(false)))
        factory.make(PatientData.Spo2).tempAction(CurrentValues(97, 0))
        vm.updateNotes("after a walk")
        // Waits for both notes and SpO2, since the picker actions reach the view model state
        // asynchronously.
        await("entry") { vm.stateUI.value.manualData.notes != null && vm.stateUI.value.manualData.spo != null }
        val entry = vm.stateUI.value.manualData
        // Kilograms are rounded to one decimal first: 69.85 times 10 rounds to 699, giving 69.9,
        // so small float differences don't fail the check.
        assertEquals(listOf<Any?>(154f, 69.9f, false, 97), listOf(entry.weightInLb,
            Math.round(entry.weightInKg!! * 10) / 10f, entry.weightUnitsTypeMetric, entry.spo))
    }

    @Test
    fun vitalsEnteredOnTheScreensAreSavedAsOneEntry() {
        enterWeightInPoundsAndSpo2()
        // Two responses are queued: an empty one for the bulk save, then one for the GET that
        // follows, whose SpO2 of 97 is what the interactor must end up observing.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setBody("""{"spo2Response":{"spo2Percent":97}}"""))
        vm.saveManualData()
        // After a successful save the entry's SpO2 is cleared and the value read back, 97, is
        // observed.
        await("saved") { vm.stateUI.value.manualData.spo == null && interactor.observeManualData.value.spo == 97 }
        val sent = server.takeRequest()
        val body = sent.body.readUtf8()
        assertEquals("/services/vital-signs/api/v2/vital-signs-controller/bulkSave", sent.path)
        assertTrue(body, body.contains("\"spo2Percent\":97,\"source\":\"MANUAL\",\"comments\":\"after a walk\""))
        assertTrue(body, body.contains("\"measuringUnit\":\"POUND\"") && body.contains("\"weightInKg\":154.0"))
        assertEquals("GET", server.takeRequest().method)
        assertEquals(listOf(UserAction.SaveManualData), actions)
    }

    @Test
    fun failedSaveKeepsTheEntryAndShowsTheError() {
        val snackbars = mutableListOf<SnackbarMessage>()
        // Snackbars are collected on the main dispatcher, so they arrive only as await idles the
        // main looper.
        navigator.snackbarData.onEach { snackbars += it }.launchIn(CoroutineScope(Dispatchers.Main))
        enterWeightInPoundsAndSpo2()
        // A server error must keep the entry for another try: SpO2 stays 97, loading and success
        // end false, and no SaveManualData action is reported.
        server.enqueue(MockResponse().setResponseCode(500))
        vm.saveManualData()
        await("error") { snackbars.isNotEmpty() }
        assertEquals(R.string.could_not_save_data, snackbars.single().title)
        val state = vm.stateUI.value
        assertEquals(listOf<Any?>(false, false, 97), listOf(state.loading, state.success, state.manualData.spo))
        assertEquals(emptyList<UserAction>(), actions)
    }

    @Test
    fun unitSystemsConvertAndClampToTheirOwnRange() {
        val temperature = UnitLabelSystems.temperature
        // 212 °F is 100 °C, above the body-temperature maximum of 46 °C
        assertEquals(CurrentValues(46, 0, temperature.labelFor(true)),
            temperature.labelMetric.convertToThis(CurrentValues(212, 0, temperature.labelFor(false))))
        // 37 °C is 98.6 °F, held as 98 and 6 in the two fields; for height below, the second field
        // holds inches instead.
        assertEquals(CurrentValues(98, 6, temperature.labelFor(false)),
            temperature.convertToImperial(CurrentValues(37, 0, temperature.labelFor(true))))
        val height = UnitLabelSystems.height
        // 170 cm is about 66.9 inches, rounded to 67, that is 5 ft 7 in; 67 inches back is about
        // 170.2 cm, giving 170.
        val imperial = height.labelImperial.convertToThis(CurrentValues(170, 0, height.labelFor(true)))
        assertEquals(CurrentValues(5, 7, height.labelFor(false)), imperial)
        assertEquals(170, height.convertToMetricIfNecessary(imperial).first)
        // 5 ft 7 in is 67 whole inches, inside 20..94
        assertTrue(height.labelImperial.inRange(imperial))
        assertEquals(1, height.indexFor(imperial))
    }
}
