/*
 * Runs a medication search screen: typing in the search field sends trimmed queries of three or
 * more characters to the view model, whose UI model drives the progress indicator, error view and
 * result list. Picking a row in MedicinesAdapter converts that Product to a Medication, returns it
 * to the calling activity as a Serializable result and closes the screen. Callers launch it
 * through the companion start functions, which may pre-fill the search text. The view binding is
 * created in onCreate and dropped in onDestroy, so view access is only valid between them.
 */
package com.callefen.medicine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.medicine.R
import com.callefen.medicine.databinding.ActivityMedicineSelectBinding
import com.callefen.medicine.repository.ProductMapper
import com.callefen.medicine.repository.ProductNameMapper
import com.callefen.medicine.repository.SearchIngredientMapper
import com.callefen.medicine.repository.SearchProductMapper
import com.callefen.medicine.ui.util.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class EditTreatmentPlanMedicationsActivity : Hilt_EditTreatmentPlanMedicationsActivity(),
    AnalyticsName by NamedAnalytics(
        id = "addMedication"
    ) {

    companion object {
        const val MEDICATION_NAME: String = "MEDICATION_NAME"
        const val MEDICATION_KEY: String = "MEDICATION_KEY"

        /**
         * startAnimations must hold at least two entries (enter, exit), or indexing throws;
         * resultCode is used as the request code that the caller's onActivityResult receives.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, resultCode: Int) {
            val intent = Intent(activity, EditTreatmentPlanMedicationsActivity::class.java)
            activity.startActivityForResult(intent, resultCode)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }

        /**
         * A null medicationName stores a null extra, so onCreate reads null and the field starts
         * empty, just as with the overload without a name.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, resultCode: Int, medicationName: String?) {
            val intent = Intent(activity, EditTreatmentPlanMedicationsActivity::class.java)
            intent.putExtra(MEDICATION_NAME, medicationName)
            activity.startActivityForResult(intent, resultCode)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }
    }

    private var _binding: ActivityMedicineSelectBinding? = null

    @Inject
    lateinit var productMapper: ProductMapper
    private var errorReporter = ErrorReporter()

    val adapter by lazy { MedicinesAdapter(ProductNameMapper()) }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    private val viewModel: EditTreatmentPlanMedicationsActivityViewModel by viewModels()

    /**
     * Throws if read before onCreate inflates the binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMedicineSelectBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setSupportActionBar(binding.selectMedicineToolbar)
        val medicationName = intent.getStringExtra(MEDICATION_NAME)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true) //show back button
            setDisplayShowTitleEnabled(true)
        }

        binding.medicinesRecyclerview.run {
            layoutManager = LinearLayoutManager(this@EditTreatmentPlanMedicationsActivity)
            adapter = this@EditTreatmentPlanMedicationsActivity.adapter
        }
        adapter.setAddCustomTitle(getString(R.string.adherence_add_custom))
        // The watcher is attached before setText so that a pre-filled name immediately triggers a
        // search when it is long enough.
        binding.searchEdit.addTextChangedListener(searchTextWatcher)
        binding.searchEdit.setText(medicationName)
        medicationName?.let {
            // Puts the cursor after the pre-filled text so the user can keep typing.
            binding.searchEdit.setSelection(it.length)
        }

        viewModel.observeUiEvent.startListening(::handleUiEvent)
        viewModel.observeUiModel.observe(this, ::handleUiModel)
        adapter.observeUiEvent.startListening { uiEvent ->
            when (uiEvent) {
                is MedicinesAdapter.UiEvent.MedicationSelect -> {
                    // Converts the chosen Product here rather than through the injected
                    // productMapper.
                    val medication =
                        SearchProductMapper(SearchIngredientMapper()).reverse(uiEvent.medication)
                    val returnIntent = Intent()
                    // The caller reads the chosen Medication from the result intent under
                    // MEDICATION_KEY.
                    returnIntent.putExtra(MEDICATION_KEY, medication as Serializable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    hideKeyboard()
                    finish()
                }
            }
        }
    }

    /**
     * Leaving this way sets no result, so the caller gets Activity.RESULT_CANCELED, the default.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Checks the trimmed length, so "  ab " (length 2 after trim) clears the results while
            // " abc" searches for "abc".
            if (binding.searchEdit.text.run { trim().length >= 3 }) {
                viewModel.searchMedications(binding.searchEdit.text.toString().trim())
            } else {
                viewModel.clearSearch()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        binding.searchEdit.setOnEditorActionListener { _, actionId, _ -> // Identifier of the action. This will be either the identifier you supplied,
            // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the keyboard is hidden.
            false
        }
        binding.closeView.setOnClickListener {
            // Emptying the text also fires the watcher, which calls clearSearch before the adapter
            // is cleaned.
            binding.searchEdit.setText("")
            adapter.clean()
        }
    }

    /**
     * On an error event the results list is emptied and the throwable is logged.
     */
    private fun handleUiEvent(uiEvent: EditTreatmentPlanMedicationsActivityViewModel.UiEvent) {
        when (uiEvent) {
            is EditTreatmentPlanMedicationsActivityViewModel.UiEvent.Error -> {
                adapter.clean()
                errorReporter.logException(uiEvent.error)
            }
        }
    }

    /**
     * Each model fully redraws the loading and error indicators and the list, which gets the
     * products together with the search string they belong to.
     */
    private fun handleUiModel(uiModel: EditTreatmentPlanMedicationsActivityViewModel.UiModel) {
        binding.searchProgress.isVisible = uiModel.loading
        binding.searchError.isVisible = uiModel.error
        adapter.setData(uiModel.products, uiModel.searchString)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so views are not held after the activity is destroyed.
        _binding = null
    }
}
