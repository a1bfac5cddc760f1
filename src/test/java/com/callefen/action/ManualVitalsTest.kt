/*
 * Tests manual vitals at several levels: ManualDataRepository against its own MockWebServer for
 * the edit state, the bulk save request and the bulk read; the SpO2 label's range; and Compose
 * screens and view models taken from the app through appViewModel, accountWizard and idleUntil. A
 * weight entry is followed from a two-column picker to the entry screen's state, and from a save
 * to the value the next entry starts from and to the dashboard's weight card.
 */
package com.callefen.action

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.action.manual.ManualDataViewModel
import com.callefen.action.manual.NewManualDataUi
import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.SpO2Measurement
import com.callefen.action.manual.model.TemperatureMeasurement
import com.callefen.action.manual.model.TemperatureUnit
import com.callefen.action.manual.model.WeightMeasurement
import com.callefen.action.manual.model.WeightUnit
import com.callefen.action.manual.repository.ManualDataApi
import com.callefen.action.manual.repository.ManualDataRepository
import com.callefen.action.patientdata.ActionViewModel
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.model.UnitLabelSystems
import com.callefen.action.patientdata.ui.ActionUi
import com.callefen.aria.feature.dashboard.model.Outcome
import com.callefen.aria.feature.dashboard.ui.DashboardTabViewModel
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.translation.R
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The vital-signs API is answered by a local server of the test's own, on 127.0.0.1, or by the app's backend (its Hilt graph). */
@RunWith(AndroidJUnit4::class)
class ManualVitalsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Port 0 lets the OS choose a free port; only the repository built below talks to this server.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val repository = ManualDataRepository(
        Dispatchers.IO,
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ManualDataApi::class.java)
    )
    private val base = "/services/vital-signs/api/v2/vital-signs-controller"

    // SpO2 in percent, whole numbers from 70 to 100
    private val spo2 = UnitLabelSystems.spo2.label

    @After
    fun stop() = server.shutdown()

    @Test
    fun vitalsAreEnteredValidatedSentAndReadBack() = runBlocking {
        // The assertion below shows that an update for PatientData.Spo2 keeps spo but leaves
        // heartRate null.
        repository.update(PatientData.Spo2) { copy(spo = 97, heartRate = 70) }
        assertEquals(97 to null, repository.observeEditData.value.spo to repository.observeEditData.value.heartRate)
        assertTrue(spo2.inRange(CurrentValues(97.0)))

        server.enqueue(MockResponse())
        // Weight has an empty occurredAt, and temperature has a null temperature and a blank
        // comment; the checks below show how these reach the JSON.
        repository.submitManualData(BulkManualData(
            spO2 = SpO2Measurement("2026-12-15T10:00:00Z", 97, null),
            weight = WeightMeasurement("", null, weightInKg = 80f, weightInLb = 176.4f, unit = WeightUnit.KILOGRAM),
            temperature = TemperatureMeasurement(temperature = null, temperatureInCelsius = 37.2f,
                temperatureInFahrenheit = 99.0f, comments = " ", unit = TemperatureUnit.CELSIUS)
        ))
        val sent = server.takeRequest()
        assertEquals("POST $base/bulkSave", "${sent.method} ${sent.path}")
        val body = sent.body.readUtf8()
        // Gson leaves out null fields by default, so the null third argument adds no key after
        // source.
        assertTrue(body, body.contains("\"spo2Request\":{\"occurredAt\":\"2026-12-15T10:00:00Z\",\"spo2Percent\":97,\"source\":\"MANUAL\"}"))
        assertTrue(body, body.contains("\"weightInKg\":80.0,"))
        // The value sent is 37.2, the Celsius figure, matching the CELSIUS unit, and the empty
        // occurredAt is kept as an empty string.
        assertTrue(body, body.contains("\"temperatureRequest\":{\"occurredAt\":\"\",\"value\":37.2,"))

        // The read has SpO2 and a weight in pounds but no blood pressure; the checks below expect
        // POUND to give weightUnitsTypeMetric false and the missing blood pressure a systolic of
        // 0.
        server.enqueue(MockResponse().setBody("""{"spo2Response":{"spo2Percent":93},
            "weightHistoryResponse":{"occurredAt":"2026-12-14","weightInKg":80.5,"weightInLb":177.5,"measuringUnit":"POUND"}}"""))
        repository.getManualData()
        assertEquals("GET $base/bulkGet", server.takeRequest().let { "${it.method} ${it.path}" })
        val read = repository.observeManualData.value
        assertEquals(listOf<Any?>(93, 80.5f, false, 0), listOf(read.spo, read.weightInKg, read.weightUnitsTypeMetric, read.bloodPressure?.bpSystolic))
    }

    @Test
    fun vitalOutOfRangeIsRefused() {
        // Both bounds are inclusive: 70 and 100 pass, while 69.9 and 101 fail, so a fraction below
        // the minimum is refused too.
        assertFalse(spo2.inRange(CurrentValues(101.0)))
        assertFalse(spo2.inRange(CurrentValues(69.9)))
        assertTrue(spo2.inRange(CurrentValues(70.0)) && spo2.inRange(CurrentValues(100.0)))
    }

    @Test
    fun aSavedVitalShowsItsValueWithItsUnitInItsRow() {
        val entry = appViewModel<ActionViewModel>()
        // With saveToServer false the value stays local, and the entry screen composed next must
        // show it as "97 %".
        entry.saveData(CurrentValues(97.0, R.string.percent_symbol), entry.factory.make(PatientData.Spo2), saveToServer = false)
        val screen = appViewModel<ManualDataViewModel>()
        compose.setContent { NewManualDataUi(screen) }
        compose.onNodeWithText("97 %").assertExists()
    }

    @Test
    fun aTwoColumnPickerSavesTheValueItShowsAfterItsUnitIsChanged() {
        // A new account has no weight yet: once the app has read its vitals, the weight picker opens in pounds.
        accountWizard().run { createAccount("pat.picker@example.org"); createProfile() }
        lateinit var entry: ActionViewModel
        // Keeps running the app until the weight picker opens with the pounds label, then keeps
        // the view model found at that moment for the screen.
        assertTrue(idleUntil {
            appViewModel<ActionViewModel>().also { entry = it }.factory.make(PatientData.Weight).initialValues().label == R.string.punds_short
        })
        compose.setContent { ActionUi(entry, PatientData.Weight) }
        // Whole numbers, tenths, the unit: kg, then 80 (whole kilograms from 10), then .5
        compose.onAllNodes(hasScrollAction())[2].performScrollToIndex(0)
        compose.onAllNodes(hasScrollAction())[0].performScrollToIndex(70)
        compose.onAllNodes(hasScrollAction())[1].performScrollToIndex(5)
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(android.R.string.ok)).performClick()
        val entered = appViewModel<ManualDataViewModel>().stateUI
        // Waits up to ten seconds for a weight in the entry screen's state; it must be 80.5 kg
        // with the metric flag set, not the pounds the picker opened in.
        compose.waitUntil(10_000) { entered.value.manualData.weightInKg != null }
        assertEquals(listOf<Any?>(80.5f, true), listOf(entered.value.manualData.weightInKg, entered.value.manualData.weightUnitsTypeMetric))
    }

    @Test
    fun aSavedWeightIsReadBackAndShownOnTheDashboardsWeightCard() {
        accountWizard().createAccount("pat.vitals@example.org")
        val dashboard = appViewModel<DashboardTabViewModel>()
        val entry = appViewModel<ActionViewModel>()
        // With saveToServer true the weight goes to the app's backend; the loop below waits for
        // the continue button's loading to end.
        entry.saveData(CurrentValues(81.5, R.string.kilogram_short), entry.factory.make(PatientData.Weight), saveToServer = true)
        assertTrue(idleUntil { !entry.stateUI.value.continueButtonLoading })

        // A new weight entry starts from the weight read back from the backend.
        assertEquals(81.5, appViewModel<ActionViewModel>().factory.make(PatientData.Weight).initialValues().number, 1e-6)
        // The dashboard loads separately, so the test waits until the last session of a successful
        // weight outcome reads 81.5 kg.
        assertTrue(idleUntil {
            (dashboard.stateUI.value.weight as? Outcome.Success)?.data?.sessions?.lastOrNull()?.weightInKg == 81.5f
        })
        // The weight card is listed in itemsList as the pair (WEIGHT, null).
        assertTrue(DashboardTabViewModel.CardType.WEIGHT to null in dashboard.stateUI.value.itemsList)
    }
}
