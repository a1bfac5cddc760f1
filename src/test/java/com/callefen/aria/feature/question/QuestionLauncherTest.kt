/*
 * Checks QuestionLauncher's weight question against a fake manual-data source whose flow the test
 * controls. promptFor turns the stored weight into a prompt. launch keeps waiting on that flow, so
 * each launch runs in async, and the test yields until the flow has a subscriber before it writes
 * a new weight. The settings source throws on any read, so units must come from the stored
 * ManualData alone.
 */
package com.callefen.aria.feature.question

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.ManualData
import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.action.patientdata.model.PatientData
import com.callefen.aria.data.store.LocalSettings
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.home.R
import com.callefen.navigation.RouteNavigator
import com.callefen.question.model.QuestionType
import com.callefen.question.model.WeightUnitType
import com.callefen.question.ui.line.ExternalQuestionLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionLauncherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Both flows start from the same ManualData. update is the only method here that changes
     * state: it applies the copy function to observeManualData alone, ignoring patientData and
     * leaving observeEditData at the start value.
     */
    private class Manual(start: ManualData) : ManualDataDataSource {
        override val observeManualData = MutableStateFlow(start)
        override val observeEditData = MutableStateFlow(start)
        override suspend fun submitManualData(bulkManualData: BulkManualData) = Unit
        override fun update(patientData: PatientData?, copyAndUpdate: ManualData.() -> ManualData) {
            observeManualData.value = observeManualData.value.copyAndUpdate()
        }
        override fun resetManualData() = Unit
        override suspend fun getManualData() = Unit
    }

    /**
     * Any read of settings or observeSettings throws NotImplementedError, so these tests pass only
     * while the weight question never reads local settings; the three setters discard their
     * values.
     */
    private object NoSettings : LocalSettingsDataSource {
        override val settings: LocalSettings get() = TODO("units come from the stored weight here")
        override val observeSettings get() = TODO("not read")
        override fun set(key: String, value: String) = Unit
        override fun set(key: String, value: Int) = Unit
        override fun set(key: String, value: Boolean) = Unit
    }

    /**
     * Each call builds a fresh launcher over the given source, so state passes between launchers
     * only through that source.
     */
    private fun launcher(manual: Manual) = QuestionLauncher(context, RouteNavigator(Dispatchers.Unconfined), NoSettings, manual)

    @Test
    fun theWeightQuestionStartsFromTheStoredWeightAndReturnsTheNextOneInItsUnits() = runBlocking {
        // 160 lb in imperial units must give the prompt "160.0", not marked default, with the
        // short pounds label and Lb.
        val manual = Manual(ManualData(weightInLb = 160f, weightUnitsTypeMetric = false))
        assertEquals(
            ExternalQuestionLauncher.Prompt("160.0", false, context.getString(R.string.punds_short), WeightUnitType.Lb),
            launcher(manual).promptFor(QuestionType.WEIGHT_CHOICE)
        )

        val selection = async { launcher(manual).launch(QuestionType.WEIGHT_CHOICE, "72.5") }
        // Waits for launch's subscription. By then the launcher has already written its own
        // starting weight (see the next test), so a value written earlier could be overwritten by
        // it.
        while (manual.observeManualData.subscriptionCount.value == 0) yield()
        // The new weight is metric, so the selection comes back as "74.0", Kg, with the kilogram
        // label, even though the prompt was in pounds.
        manual.observeManualData.value = ManualData(weightInKg = 74f, weightUnitsTypeMetric = true)
        assertEquals(
            ExternalQuestionLauncher.Selection("74.0", WeightUnitType.Kg, context.getString(R.string.kilogram_short)),
            selection.await()
        )
    }

    @Test
    fun aPoundPromptIsStoredAsKilogramsForTheWeightScreen() = runBlocking {
        val manual = Manual(ManualData(weightInLb = 160f, weightUnitsTypeMetric = false))
        val launcher = launcher(manual)
        // The prompt value "160.0" lb is passed back in. The raw conversion is about 72.57 kg, but
        // the assertion below accepts only 72.59 to 72.61, so the stored kilograms are not the raw
        // conversion.
        val selection = async { launcher.launch(QuestionType.WEIGHT_CHOICE, launcher.promptFor(QuestionType.WEIGHT_CHOICE).value!!) }
        while (manual.observeManualData.subscriptionCount.value == 0) yield()
        assertEquals(72.6f, manual.observeManualData.value.weightInKg!!, 0.01f)
        // No new weight is written here, so launch never finishes; it is cancelled so that
        // runBlocking can return.
        selection.cancel()
    }

    @Test
    fun withNoStoredWeightTheWeightQuestionStillOpensAndReturnsTheNewWeight() = runBlocking {
        val manual = Manual(ManualData())
        val launcher = launcher(manual)
        // With nothing stored the prompt's value is null, so an empty string is passed; launch
        // must still subscribe and return the weight written afterwards.
        val selection = async { launcher.launch(QuestionType.WEIGHT_CHOICE, launcher.promptFor(QuestionType.WEIGHT_CHOICE).value ?: "") }
        while (manual.observeManualData.subscriptionCount.value == 0) yield()
        manual.observeManualData.value = ManualData(weightInKg = 74f)
        assertEquals("74.0", selection.await().weight)
    }

    @Test
    fun noStoredWeightIsADefaultPrompt() {
        // An empty ManualData gives a prompt marked default.
        assertEquals(true, launcher(Manual(ManualData())).promptFor(QuestionType.WEIGHT_CHOICE).isDefault)
    }
}
