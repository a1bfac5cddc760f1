/*
 * Shows a searchable list of inhaler medications and returns the one the user picks to the screen
 * that launched it. The caller starts it for a result and may pass a name that pre-fills the
 * search box. Each edit to the search text asks the view model to highlight matches. The view
 * model's UI model then drives the progress view, the error view and the list. A pick from the
 * adapter ends the activity with RESULT_OK, and a view model error clears the list and is logged
 * through the injected config's error reporter.
 */
package com.callefen.aos.ui.medicine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ActivityInhalerMedicineSelectBinding
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.aos.sync.util.ext.hideKeyboard
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InhalerMedicationSelectActivity : Hilt_InhalerMedicationSelectActivity() {
    
    companion object {
        const val MEDICATION_NAME = "MEDICATION_NAME"
        const val MEDICATION_KEY = "MEDICATION_KEY"
        /**
         * Both overloads read startAnimations[0] and [1], so the array needs at least two entries,
         * and resultCode is passed as the request code of startActivityForResult.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, resultCode: Int) {
            activity.apply {
                startActivityForResult(
                    Intent(activity, InhalerMedicationSelectActivity::class.java),
                    resultCode
                )
                overridePendingTransition(startAnimations[0], startAnimations[1])
            }
        }
        /**
         * A null medicationName gives a null extra, which onCreate reads back as null, so the
         * cursor step that follows is skipped.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, resultCode: Int, medicationName: String?) {
            activity.apply {
                startActivityForResult(
                    Intent(activity, InhalerMedicationSelectActivity::class.java).apply {
                        putExtra(MEDICATION_NAME, medicationName)
                    },
                    resultCode
                )
                overridePendingTransition(startAnimations[0], startAnimations[1])
            }
        }
    }
    
    private var _binding: ActivityInhalerMedicineSelectBinding? = null

    @Inject lateinit var config: AosConfigHolder
    /**
     * This is looked up on every access by invoking the injected holder, so it works only after
     * Hilt sets config.
     */
    private val errorReporter: AosErrorReporter get() = config().errorReporter
    /**
     * This is the non-null view of _binding. It is valid from inflation in onCreate until
     * onDestroy clears it, and it throws outside that span.
     */
    private val binding get() = _binding!!
    
    val adapter: InhalerMedicationAdapter by lazy { InhalerMedicationAdapter() }
    
    private val viewModel: InhalerMedicationSelectActivityViewModel by viewModels()
    /**
     * The token is kept so onDestroy can detach this activity from the view model's event stream.
     */
    private lateinit var uiEventToken: EventSource.NotificationToken
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityInhalerMedicineSelectBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setSupportActionBar(binding.selectMedicineToolbar)
        val savedMedName = intent.getStringExtra(MEDICATION_NAME)
        
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        
        binding.medicinesRecyclerview.apply {
            layoutManager = LinearLayoutManager(this@InhalerMedicationSelectActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@InhalerMedicationSelectActivity.adapter
        }
        
        adapter.setAddCustomTitle(getString(R.string.adherence_add_custom))
        
        binding.searchEdit.apply {
            setText(savedMedName)
            // This puts the cursor after the pre-filled text. For "Ventolin" it calls
            // setSelection(8), so typing continues at the end.
            savedMedName?.let { name -> setSelection(name.length) }
        }
        // The watcher is attached after the pre-fill, so setting the saved name does not itself
        // trigger a highlight.
        binding.searchEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole field is trimmed before it is sent, so "  salb " and "salb" highlight
                // the same entries.
                viewModel.highlightMedication(binding.searchEdit.text.toString().trim())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        
        uiEventToken = viewModel.observeUiEvent.startListening {uiEvent-> handleUiEvent(uiEvent) }
        viewModel.observeUiModel.observe(this) { uiModel-> handleUiModel(uiModel)  }
        
        // A picked medication is returned to the caller as the activity result
        adapter.observeUiEvent.startListening {uiEvent-> when(uiEvent) {
            is InhalerMedicationAdapter.UiEvent.MedicationSelect -> {
                val currentMedication = uiEvent.medication
                val intent = Intent().apply {
                    putExtra(MEDICATION_KEY, currentMedication)
                }
                setResult(Activity.RESULT_OK, intent)
                hideKeyboard()
                finish()
            }
        } }
        
        // Loading is requested only after every observer and listener above is attached, so what
        // it emits has somewhere to go.
        viewModel.getMedications()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // It finishes without calling setResult, so the caller gets RESULT_CANCELED. The toolbar's
        // home button also ends up here.
        finish()
    }
    
    override fun onResume() {
        super.onResume()
        // Returning false leaves the default handling of every IME action in place. Only the
        // search action also hides the keyboard.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            false
        }
        binding.closeView.setOnClickListener {
            // Clearing the text fires the watcher, which then highlights with an empty string.
            binding.searchEdit.setText("")
        }
    }
    
    private fun handleUiEvent(uiEvent: InhalerMedicationSelectActivityViewModel.UiEvent) {
        when (uiEvent) {
            is InhalerMedicationSelectActivityViewModel.UiEvent.Error -> {
                // The list is emptied before the error is logged, so stale results are not left on
                // screen.
                adapter.clean()
                errorReporter.logException(uiEvent.error)
            }
        }
    }
    
    private fun handleUiModel(uiModel: InhalerMedicationSelectActivityViewModel.UiModel) {
        binding.searchProgress.visibility = if (uiModel.loading) View.VISIBLE else View.GONE
        binding.searchError.visibility = if (uiModel.error) View.VISIBLE else View.GONE
        // The search string is passed along with the medications so the adapter can show matches
        // for the current query.
        adapter.setData(uiModel.medications, uiModel.searchString)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a recreated activity, so its events go only to the new one.
        uiEventToken.stopListening()
        _binding = null
    }
}
