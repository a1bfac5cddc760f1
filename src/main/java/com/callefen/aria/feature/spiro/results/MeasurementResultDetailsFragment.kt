/*
 * Shows the details of one spirometry session: value cards for FEV1, FVC, ratio, PEF, duration and
 * grading, a flow/volume graph, a horizontal test selector, a notes field and an inline delete
 * confirmation. Data reaches the screen in two ways: state arrives as a UiModel through LiveData
 * and is re-rendered in full by handleUiModel, and one-shot UiEvents go to handleUiEvent. User
 * input wired in onResume is sent back to the fragment's view model. The notes and add-test
 * requests go to the view model shared with the host activity. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.callefen.aria.feature.spiro.results

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.model.Usability
import com.callefen.aria.data.spirometry.model.generateGraphData
import com.callefen.aria.data.spirometry.model.getSelectedPercentFEV1
import com.callefen.aria.data.spirometry.model.getSelectedPercentFVC
import com.callefen.aria.data.spirometry.model.shouldShowBestResultButton
import com.callefen.aria.data.spirometry.sessiongrading.SessionErrorFormatter
import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import com.callefen.aria.databinding.FragmentMeasurementResultsDetailsBinding
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.view.util.initToolbar
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.common.util.fromIsoLongToDateTime
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects errorReporter and sessionErrorFormatter, and the NamedAnalytics delegate supplies
 * the screen name "spirometryDetails".
 */
@AndroidEntryPoint
class MeasurementResultDetailsFragment :
    Hilt_MeasurementResultDetailsFragment(), AnalyticsName by NamedAnalytics("spirometryDetails") {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var _fragmentMeasurementResultDetailsBinding: FragmentMeasurementResultsDetailsBinding? = null

    @Inject
    protected lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var sessionErrorFormatter: SessionErrorFormatter

    /**
     * Fragment-scoped state (selection, loading, delete confirmation) lives here, while
     * activityViewModel is shared with the host activity and receives the notes and add-test
     * requests.
     */
    private val viewModel by viewModels<MeasurementResultDetailsFragmentViewModel>()
    private val activityViewModel: MeasurementResultsActivityViewModel by activityViewModels()
    /**
     * As a fragment property, the adapter survives view recreation and is reattached to the new
     * RecyclerView in onCreateView.
     */
    val adapter: GraphSelectorAdapter by lazy {
        GraphSelectorAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _fragmentMeasurementResultDetailsBinding =
            FragmentMeasurementResultsDetailsBinding.inflate(inflater, container, false)

        initToolbar()

        // The Done action pairs with the editor-action listener set in onResume, which hides the
        // keyboard and clears focus.
        _fragmentMeasurementResultDetailsBinding?.notesEditTextDetails?.imeOptions =
            EditorInfo.IME_ACTION_DONE
        _fragmentMeasurementResultDetailsBinding?.notesEditTextDetails?.setRawInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )

        // Bound to viewLifecycleOwner, so events are delivered only while this view is alive, and
        // the observer ends with it.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner, EventSource.EventObserver { uiEvent ->
            handleUiEvent(uiEvent)
        })

        // Every UiModel emission redraws the whole screen and does not apply a diff.
        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel ->
            handleUiModel(uiModel)
        }

        // A trailing space is added to the localized axis word before it is placed into the axis
        // format string.
        _fragmentMeasurementResultDetailsBinding?.graphFlowLabel?.text =
            String.format(getString(R.string.flow_axis_format), "${getString(R.string.flow)} ")
        _fragmentMeasurementResultDetailsBinding?.graphVolumeLabel?.text = String.format(
            getString(R.string.volume_axis_format), "${getString(R.string.volume)} "
        )
        _fragmentMeasurementResultDetailsBinding?.graphSelector?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        _fragmentMeasurementResultDetailsBinding?.graphSelector?.setHasFixedSize(true)
        _fragmentMeasurementResultDetailsBinding?.graphSelector?.adapter = adapter

        _fragmentMeasurementResultDetailsBinding?.helperLayoutConfirmDelete?.helperLayoutConfirmDeleteTitle?.text =
            getString(R.string.delete_test)

        // Requests the x-axis entry animation with duration 2500, and it applies to the first
        // chart data shown.
        _fragmentMeasurementResultDetailsBinding?.measurementResultGraph?.animateX(2500)

        return _fragmentMeasurementResultDetailsBinding?.root
    }

    override fun onResume() {
        super.onResume()

        val helperLayoutConfirmDelete = _fragmentMeasurementResultDetailsBinding?.helperLayoutConfirmDelete
        val primaryAction = helperLayoutConfirmDelete?.helperLayoutConfirmDeletePrimaryAction
        val secondaryAction = helperLayoutConfirmDelete?.helperLayoutConfirmDeleteSecondaryAction
        val notesEditText = _fragmentMeasurementResultDetailsBinding?.notesEditTextDetails

        // onResume runs on every resume with the fragment as owner, so the old observer is removed
        // first to keep selections from reaching testPressed twice.
        adapter.listObservable.removeObservers(this)
        // Each change published by the selector adapter is forwarded to the view model, which
        // answers with a new UiModel.
        adapter.listObservable.observe(this) {
            viewModel.testPressed(it)
        }
        // Choosing the best result is handled by the view model, and the button's activated state
        // is then set in showBestResults.
        _fragmentMeasurementResultDetailsBinding?.bestButton?.setOnClickListener {
            AnalyticsHelper.trackTap("best")
            viewModel.bestTestPressed()
        }
        // Delete only asks the view model, which replies with ShowConfirmToDelete, and the data is
        // removed only after the confirm action below.
        _fragmentMeasurementResultDetailsBinding?.measurementResultDeleteButton?.setOnClickListener {
            AnalyticsHelper.trackTap("delete")
            viewModel.deletePressed()
        }
        primaryAction?.setOnClickListener {
            AnalyticsHelper.trackTap("confirmDelete")
            viewModel.confirmDeletePressed()
        }
        secondaryAction?.setOnClickListener {
            AnalyticsHelper.trackTap("cancelDelete")
            viewModel.cancelDeletePressed()
        }
        // Runs on both gaining and losing focus, so the keyboard is hidden either way.
        notesEditText?.setOnFocusChangeListener { _, _ ->
            hideKeyboard(notesEditText)
        }
        // Returning false lets the default editor-action handling run as well.
        notesEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(notesEditText)
                notesEditText.clearFocus()
            }
            false
        }
    }

    /**
     * The notes are handed to the activity view model only on this path, so edits leave the screen
     * only when a back press reaches the fragment.
     */
    override fun onBackPressed() {
        activityViewModel.updateNotes(_fragmentMeasurementResultDetailsBinding?.notesEditTextDetails?.text.toString())
    }

    /**
     * The confirmation layout is shown and hidden only here, driven by view model events.
     */
    private fun handleUiEvent(uiEvent: MeasurementResultDetailsFragmentViewModel.UiEvent) {
        val confirmLayout =
            _fragmentMeasurementResultDetailsBinding?.helperLayoutConfirmDelete?.helperLayoutConfirmDeleteView

        when (uiEvent) {
            is MeasurementResultDetailsFragmentViewModel.UiEvent.AddTest -> {
                activityViewModel.addTestPressed()
            }

            is MeasurementResultDetailsFragmentViewModel.UiEvent.HideConfirmToDelete -> {
                confirmLayout?.visibility = View.GONE
            }

            is MeasurementResultDetailsFragmentViewModel.UiEvent.ShowConfirmToDelete -> {
                confirmLayout?.visibility = View.VISIBLE
            }

            is MeasurementResultDetailsFragmentViewModel.UiEvent.Error -> {
                // The error is logged first and then shown to the user through its toString in a
                // general error popup.
                errorReporter.logException(uiEvent.error)
                PopupWindow.newInstance(this).show(
                    getString(R.string.error_general_header), uiEvent.error.toString()
                )
            }
        }
    }

    /**
     * The order matters: showBestResults sets the adapter selection before setData supplies the
     * session's tests, and the graph and value cards are filled last.
     */
    private fun handleUiModel(uiModel: MeasurementResultDetailsFragmentViewModel.UiModel) {
        _fragmentMeasurementResultDetailsBinding?.measurementResultDeleteButton?.loading = uiModel.loading

        _fragmentMeasurementResultDetailsBinding?.sessionDate?.text =
            uiModel.measurementResult.session.createdAtTime?.fromIsoLongToDateTime()

        // The values are dimmed to black_50 only when the best result is shown and it is
        // NOT_USABLE, and every other case uses plain black.
        val ratioDeterminationColor = if (uiModel.bestUsable == Usability.NOT_USABLE && uiModel.shouldShowBestResult) {
            resources.getColor(R.color.black_50)
        } else {
            resources.getColor(R.color.black)
        }

        _fragmentMeasurementResultDetailsBinding?.resultFev1CardPredicted?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultFev1CardValue?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardPredicted?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardValue?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultRatioCardValue?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultPefCardValue?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultDurationCardValue?.setTextColor(ratioDeterminationColor)
        _fragmentMeasurementResultDetailsBinding?.resultGradingCardValue?.setTextColor(ratioDeterminationColor)

        _fragmentMeasurementResultDetailsBinding?.fev1Predicted?.text =
            "% ${getString(R.string.predicted)}"
        _fragmentMeasurementResultDetailsBinding?.fevcPredicted?.text =
            "% ${getString(R.string.predicted)}"

        _fragmentMeasurementResultDetailsBinding?.resultFev1CardProgress?.useLimits = false
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardProgress?.useLimits = false

        showBestResults(uiModel)

        // Empty notes never overwrite the field, so text typed by the user stays when the model
        // carries no notes.
        if (uiModel.notes.isNotEmpty()) {
            _fragmentMeasurementResultDetailsBinding?.notesEditTextDetails?.setText(uiModel.notes)
        }

        // After new data, the selector scrolls to its last item.
        adapter.setData(uiModel.measurementResult.calculatedSession.testValues)
        _fragmentMeasurementResultDetailsBinding?.graphSelector?.scrollToPosition(adapter.itemCount - 1)

        showBestButton(uiModel)

        updateGraph(uiModel)

        handleFVCandFEV1(uiModel)
    }

    /**
     * All values come from uiModel.testValue, while the percent-of-predicted figures are looked up
     * by selectedIndex and feed both the text and the progress bars.
     */
    private fun handleFVCandFEV1(uiModel: MeasurementResultDetailsFragmentViewModel.UiModel) {
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardPredicted?.text = String.format(
            getString(R.string.predicted_value_format),
            uiModel.measurementResult.getSelectedPercentFVC(uiModel.selectedIndex)
        )
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardValue?.text = String.format(
            getString(R.string.measured_value_format), uiModel.testValue.actual.fvc
        )
        _fragmentMeasurementResultDetailsBinding?.resultFvcCardProgress?.progress =
            uiModel.measurementResult.getSelectedPercentFVC(uiModel.selectedIndex)
        _fragmentMeasurementResultDetailsBinding?.resultRatioCardValue?.text = String.format(
            getString(R.string.results_ratio_format), uiModel.testValue.actual.fev1fvc
        )
        _fragmentMeasurementResultDetailsBinding?.resultPefCardValue?.text = String.format(
            getString(R.string.results_pef_format), uiModel.testValue.actual.pef
        )
        _fragmentMeasurementResultDetailsBinding?.resultDurationCardValue?.text = String.format(
            getString(R.string.results_duration_format), uiModel.testValue.exhale
        )

        _fragmentMeasurementResultDetailsBinding?.resultFev1CardPredicted?.text = String.format(
            getString(R.string.predicted_value_format),
            uiModel.measurementResult.getSelectedPercentFEV1(uiModel.selectedIndex)
        )
        _fragmentMeasurementResultDetailsBinding?.resultFev1CardValue?.text = String.format(
            getString(R.string.measured_value_format), uiModel.testValue.actual.fev1
        )
        _fragmentMeasurementResultDetailsBinding?.resultFev1CardProgress?.progress =
            uiModel.measurementResult.getSelectedPercentFEV1(uiModel.selectedIndex)
    }

    /**
     * There are two modes: the best-result summary, which clears the adapter selection and hides
     * the error feedback, and a single selected test, which shows that test's grading error.
     */
    private fun showBestResults(uiModel: MeasurementResultDetailsFragmentViewModel.UiModel) {
        if (uiModel.shouldShowBestResult) {
            _fragmentMeasurementResultDetailsBinding?.resultErrorFeedbackCard?.visibility =
                View.GONE
            _fragmentMeasurementResultDetailsBinding?.resultErrorFeedbackCardTitle?.visibility =
                View.GONE
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between modes.
            _fragmentMeasurementResultDetailsBinding?.measurementResultDeleteButton?.visibility =
                View.INVISIBLE
            _fragmentMeasurementResultDetailsBinding?.bestButton?.isActivated = true
            adapter.resetAll()
        } else {
            _fragmentMeasurementResultDetailsBinding?.bestButton?.isActivated = false
            adapter.updateSelection(uiModel.selectedIndex)

            // A null error is read as "valid". The feedback card is visible only for a non-VALID
            // error, otherwise it is INVISIBLE and keeps its space, while the title is always
            // shown in this mode.
            val sessionError = SessionError.fromString(uiModel.errorToDisplay ?: "valid")
            _fragmentMeasurementResultDetailsBinding?.resultErrorFeedbackCard?.visibility =
                if (sessionError != SessionError.VALID) View.VISIBLE else View.INVISIBLE
            _fragmentMeasurementResultDetailsBinding?.resultErrorFeedbackCardTitle?.visibility =
                View.VISIBLE
            _fragmentMeasurementResultDetailsBinding?.resultErrorFeedbackValue?.text =
                sessionErrorFormatter.formatError(sessionError)
            _fragmentMeasurementResultDetailsBinding?.measurementResultDeleteButton?.visibility =
                View.VISIBLE
        }
    }

    private fun updateGraph(uiModel: MeasurementResultDetailsFragmentViewModel.UiModel) {
        // The chart data is built from the current selection and the best-result flag, so
        // switching mode or test redraws the curves.
        _fragmentMeasurementResultDetailsBinding?.measurementResultGraph?.updateChart(
            uiModel.measurementResult.generateGraphData(uiModel.selectedIndex, uiModel.shouldShowBestResult
            )
        )
    }

    /**
     * The button row and the grading text follow the same condition: when the best result button
     * is hidden, the grading card shows "-" instead of sessionGradingDisplay.
     */
    private fun showBestButton(uiModel: MeasurementResultDetailsFragmentViewModel.UiModel) {
        _fragmentMeasurementResultDetailsBinding?.bestButtonLayout?.visibility =
            if (uiModel.measurementResult.shouldShowBestResultButton()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (uiModel.measurementResult.shouldShowBestResultButton()) {
            _fragmentMeasurementResultDetailsBinding?.resultGradingCardValue?.text =
                uiModel.sessionGradingDisplay
        } else {
            _fragmentMeasurementResultDetailsBinding?.resultGradingCardValue?.text = "-"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no reference to the destroyed view hierarchy.
        _fragmentMeasurementResultDetailsBinding = null
    }

    companion object {
        const val TAG = "MeasurementResultDetailsFragment"

        /**
         * Takes no arguments, since all displayed state comes from the view models.
         */
        fun newInstance() = MeasurementResultDetailsFragment()
    }
}
