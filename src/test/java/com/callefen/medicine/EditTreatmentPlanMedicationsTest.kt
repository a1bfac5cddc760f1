/*
 * Robolectric tests for medicine search in the treatment plan. A loopback MockWebServer answers
 * the drug-search API, and a view model is built by hand over Retrofit, the repository and the
 * mappers. Each test enqueues a response, calls searchMedications and polls the main looper until
 * the UI model changes. One test feeds the results into a MedicinesAdapter inside a measured
 * RecyclerView to check grouping and clicks, and another checks the error path. The last test
 * drives EditProfileActivity to the picker and back over the app's offline backend, ending when
 * the screen finishes.
 */
package com.callefen.medicine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.callefen.aria.AriaApp
import com.callefen.aria.R
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil as runUntil
import com.callefen.aria.view.profile.myprofile.EditProfileActivity
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel
import com.callefen.medicine.di.MedicineModule
import com.callefen.medicine.model.ActiveIngredient
import com.callefen.medicine.model.Product
import com.callefen.medicine.repository.IngredientMapper
import com.callefen.medicine.repository.MedicationIngredientMapper
import com.callefen.medicine.repository.MedicationRepository
import com.callefen.medicine.repository.MedicationSearchResponseMapper
import com.callefen.medicine.repository.MedicationSelectInteractor
import com.callefen.medicine.repository.MedicationStrengthMapper
import com.callefen.medicine.repository.ProductMapper
import com.callefen.medicine.repository.ProductNameMapper
import com.callefen.medicine.repository.SearchIngredientMapper
import com.callefen.medicine.repository.SearchProductMapper
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivity
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivityViewModel
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivityViewModel.UiEvent
import com.callefen.medicine.ui.MedicinesAdapter
import com.callefen.offline.offlineAnswer
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Treatment-plan medicines: search against a local server, list the matches, pick one. */
@RunWith(RobolectricTestRunner::class)
class EditTreatmentPlanMedicationsTest {
    /**
     * Port 0 lets the OS pick a free port on the loopback address. The server starts during
     * construction, before viewModel below, so server.url is ready when Retrofit is built.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    /**
     * Mirrors the app's wiring. One MedicationStrengthMapper is shared by the product, ingredient
     * and medication-ingredient mappers. The repository runs on Dispatchers.IO, so results arrive
     * off the main thread and the tests must poll.
     */
    private val viewModel = run {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
        val strength = MedicationStrengthMapper()
        val products = ProductMapper(strength, IngredientMapper(strength, MedicationIngredientMapper(strength)))
        val repository = MedicationRepository(Dispatchers.IO, MedicineModule.provideDrugApi(retrofit), MedicationSearchResponseMapper(products))
        EditTreatmentPlanMedicationsActivityViewModel(MedicationSelectInteractor(repository))
    }

    /**
     * JUnit makes a new instance per test, so each test gets its own server and view model.
     * Shutting down frees the port.
     */
    @After
    fun tearDown() = server.shutdown()

    private fun idleUntil(done: () -> Boolean) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds. The
        // idling delivers LiveData posted from IO work.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * JSON for one search product: one active ingredient under the given name plus inactive
     * lactose, so the mappers see both roles.
     */
    private fun product(id: String, name: String, ingredient: String) =
        """{"callefen_id":"$id","name":"$name","ingredients":[{"role":"active","drug":{"name":"$ingredient"}},{"role":"inactive","drug":{"name":"lactose"}}]}"""

    @Test
    fun searchListsMatchesOnceAndPickingOneReturnsItsMedication() {
        // One enqueued response serves the single request searchMedications makes. Two of the
        // three products are Ventoline in different letter case and strength.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"products":[${product("p1", "Ventoline 0.1mg/dose (inhaler)", "salbutamol")},
            ${product("p2", "VENTOLINE 0.2mg", "salbutamol")},${product("p3", "Pulmicort", "budesonide")}],"totalCount":3}"""))
        viewModel.searchMedications("vent")
        // Waiting for searchString shows the model was updated for this query before the recorded
        // request is inspected.
        idleUntil { viewModel.observeUiModel.value!!.searchString == "vent" }
        val url = server.takeRequest().requestUrl!!
        assertEquals("/services/apiv2/search-drug-products", url.encodedPath)
        // The search sends both sources as repeated sources query parameters, in this order.
        assertEquals(listOf("lakemedelsverket", "drugbank"), url.queryParameterValues("sources"))
        assertEquals("vent", url.queryParameter("free_text"))

        val picked = mutableListOf<Product>()
        val adapter = MedicinesAdapter(ProductNameMapper())
        // The cast fails the test if the adapter emits any other event type.
        adapter.observeUiEvent.startListening { picked += (it as MedicinesAdapter.UiEvent.MedicationSelect).medication }
        adapter.setAddCustomTitle("Add")
        viewModel.observeUiModel.value!!.run { adapter.setData(products, searchString) }
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // An exact 1080x1920 measure and a layout make the RecyclerView bind its rows without
            // a window, so findViewHolderForAdapterPosition returns holders.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // the two Ventoline strengths are one row, Pulmicort does not match, and the typed text can be added as it is
        assertEquals(2, adapter.itemCount)
        // Row 1 is clicked first, then row 0. The picked ids show that row 1 is the add-custom row
        // and that row 0, the Ventoline group, yields p1, the first of the two strengths.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("adherence_add_custom", "p1"), picked.map { it.callefenId })

        // reverse maps the picked Product back to a medication. By the assertion below, both JSON
        // ingredients, lactose included, come back as ActiveIngredient.
        val medication = SearchProductMapper(SearchIngredientMapper()).reverse(picked[1])
        assertEquals("Ventoline 0.1mg/dose (inhaler)", medication.name)
        assertEquals(listOf(ActiveIngredient("salbutamol"), ActiveIngredient("lactose")), medication.activeIngredients)
    }

    @Test
    fun failedSearchShowsTheErrorAndReportsIt() {
        val events = mutableListOf<UiEvent>()
        viewModel.observeUiEvent.startListening { events += it }
        // A bare 500. The view model should then clear products, set error and emit exactly one
        // Error event.
        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.searchMedications("vent")
        idleUntil { viewModel.observeUiModel.value!!.error }
        assertTrue(viewModel.observeUiModel.value!!.products.isEmpty())
        assertTrue(events.single() is UiEvent.Error)
    }

    @Test
    fun aMedicinePickedForTheProfileIsSavedAndTheScreenCloses() {
        // An account and a profile are created first so EditProfileActivity has a profile to edit.
        accountWizard().run { createAccount("pat.medicines@example.org"); createProfile() }
        // Here the picker goes through the app's own network stack, so its answer is registered
        // with offlineAnswer and not with the MockWebServer.
        offlineAnswer("/services/apiv2/search-drug-products", """{"products":[${product("p1", "Ventoline 0.1mg/dose (inhaler)", "salbutamol")}],"totalCount":1}""")
        ApplicationProvider.getApplicationContext<AriaApp>().killedBySystem = false // started through the splash
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Under Robolectric, startForResult only records the intent on the host. The next line
        // builds EditProfileActivity from that recorded intent.
        EditProfileActivity.startForResult(host, EditProfileActivity.FieldToEdit.MEDICATIONS, fadeIn())
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Hands the profile view model a Profile with id p1 before the picker is opened.
        val profile = ViewModelProvider(edit)[EditProfileViewModel::class.java].apply { onProfileUpdate(Profile(id = "p1")) }
        edit.findViewById<View>(R.id.addControllerCard).performClick()

        // The card click only records the picker's intent. The picker is built from it, and its
        // result is handed back by hand below.
        val pick = shadowOf(edit).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(EditTreatmentPlanMedicationsActivity::class.java, pick.intent).setup().get()
        picker.findViewById<EditText>(R.id.search_edit).setText("vent")
        val list = picker.findViewById<RecyclerView>(R.id.medicines_recyclerview)
        // Typing starts the search. Waiting for row 0 to bind means the offline answer has arrived
        // and been listed.
        runUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are given to edit directly.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(listOf("p1"), profile.currentProfile.medications.map { it.callefenId })

        edit.findViewById<View>(R.id.edit_profile_primary_action).performClick()
        // Robolectric keeps the window GONE; the success animation plays once shown, as on a device
        val success = edit.findViewById<LottieAnimationView>(R.id.account_editing_success)
        // The aliased idleUntil returns whether the condition held, so assertTrue fails the test
        // on a timeout.
        assertTrue(runUntil { success.composition != null && edit.findViewById<View>(R.id.success_container).isShown })
        success.drawable.setVisible(true, false)
        assertTrue(runUntil { edit.isFinishing })
    }
}
