/*
 * Shows one stored spirometry session and lets the user edit its notes, switch between its
 * individual tests and a best result, delete it or export it as a PDF. The activity sends user
 * actions to SpirometryHistoryResultViewModel and redraws from two observed streams. One is a
 * UiModel, rendered in full by handleUiModel on every emission. The other carries one-off UiEvents
 * for PDF export, closing and error logging. The graph selector adapter and the best button share
 * the selection, so tapping one resets the other before the view model is told.
 */
package com.callefen.aria.feature.spiro.viewresults

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.model.Usability
import com.callefen.aria.data.spirometry.model.generateGraphData
import com.callefen.aria.data.spirometry.model.getBestPercentFEV1
import com.callefen.aria.data.spirometry.model.getBestPercentFVC
import com.callefen.aria.data.spirometry.model.getBestTest
import com.callefen.aria.data.spirometry.model.getOverWrittenBestTest
import com.callefen.aria.data.spirometry.model.getSelectedPercentFEV1
import com.callefen.aria.data.spirometry.model.getSelectedPercentFVC
import com.callefen.aria.data.spirometry.model.getSelectedTest
import com.callefen.aria.data.spirometry.model.shouldShowBestResultButton
import com.callefen.aria.data.spirometry.sessiongrading.SessionErrorFormatter
import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import com.callefen.aria.databinding.ActivitySpirometryHistoryResultBinding
import com.callefen.aria.domain.ext.shortenName
import com.callefen.aria.domain.ext.slideOutRight
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.feature.spiro.results.GraphSelectorAdapter
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.view.util.showKeyboard
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.common.util.fromIsoLongToPrettyShortDate
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * The analytics screen name comes from delegating AnalyticsName to NamedAnalytics with
 * "spirometryDetails"; the taps below are reported through AnalyticsHelper.
 */
@AndroidEntryPoint
class SpirometryHistoryResultActivity :
    Hilt_SpirometryHistoryResultActivity(),
    AnalyticsName by NamedAnalytics("spirometryDetails") {

    /**
     * Receives the exceptions carried by Error UI events; nothing is shown to the user for them
     * here.
     */
    @Inject protected lateinit var errorReporter: ErrorReporter

    /**
     * Turns the SessionError of a selected test into the text of the error feedback card.
     */
    @Inject lateinit var sessionErrorFormatter: SessionErrorFormatter

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes of this
     * activity.
     */
    private val viewModel: SpirometryHistoryResultViewModel by viewModels()

    private lateinit var binding: ActivitySpirometryHistoryResultBinding

    /**
     * Lists the session's tests. Its listObservable reports taps, and handleUiModel pushes the
     * selected index and the test list back into it on each model.
     */
    val adapter: GraphSelectorAdapter by lazy { GraphSelectorAdapter() }

    /**
     * Fills the reasons card from the session's reason options and free-text reason.
     */
    private val reasonAdapter: ReasonListAdapter by lazy { ReasonListAdapter(this) }

    /**
     * Last non-empty notes text loaded from the session, used by onBackPressed to detect unsaved
     * edits; e.g. loaded "cough" and typed "cough, tired" differ, so the new text goes to update.
     */
    var notes: String = ""

    // Changed notes are handed to the view model instead of leaving right away.
    override fun onBackPressed() {
        // The comparison is on the plain string, so a whitespace-only edit counts as a change; the
        // screen then stays open, and handleUiEvent closes it when a Back event arrives.
        if (binding.notesEditTextDetails.text.toString() != notes) {
            viewModel.update(binding.notesEditTextDetails.text.toString())
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpirometryHistoryResultBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setSupportActionBar(binding.spirometryToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The keyboard offers DONE, which the editor action listener below answers by closing the
        // keyboard.
        binding.notesEditTextDetails.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.notesEditTextDetails.setRawInputType(
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT,
        )

        // One-off events are kept apart from the UiModel stream, so an export, close or error is
        // handled as an event rather than as state redrawn on every emission.
        LiveEvent(viewModel.observeUiEvent, this, EventSource.EventObserver { event -> handleUiEvent(event) })

        viewModel.observeUiModel.observe(this) { uiModel ->
            handleUiModel(uiModel)
        }

        // Axis captions are built by inserting the localised word into a format string.
        binding.graphFlowLabel.text = String.format(getString(R.string.flow_axis_format), getString(R.string.flow))
        binding.graphVolumeLabel.text = String.format(getString(R.string.volume_axis_format), getString(R.string.volume))
        binding.graphSelector.setHasFixedSize(true)
        binding.graphSelector.adapter = adapter
        binding.reasonsList.adapter = reasonAdapter
        binding.measurementResultGraph.animateX(2500)

        // A tap on a test in the selector turns the best button off and passes the tapped item to
        // the view model.
        adapter.listObservable.observe(this) {
            binding.bestButton.isActivated = false
            viewModel.onSelectionClick(it)
        }

        // Mirror of the selector listener: the button turns itself on and sets the adapter's
        // selection to -1 before asking the view model for the best result.
        binding.bestButton.setOnClickListener {
            binding.bestButton.isActivated = true
            adapter.updateSelection(-1)
            viewModel.onBestResultClick()
        }

        // Deletion takes two taps; this one only reveals the confirm overlay.
        binding.historyResultDeleteButton.setOnClickListener {
            AnalyticsHelper.trackTap("deleteSession")
            binding.spirometryHistoryHelperLayoutConfirmDelete.helperLayoutConfirmDeleteView.visibility = View.VISIBLE
        }
        binding.historyResultShareButton.setOnClickListener {
            AnalyticsHelper.trackTap("shareResult")
            viewModel.getPdfUri()
        }
        // The confirm button hides itself first, so the delete request cannot be sent again from
        // the same overlay.
        binding.spirometryHistoryHelperLayoutConfirmDelete.helperLayoutConfirmDeletePrimaryAction.setOnClickListener {
            AnalyticsHelper.trackTap("confirmDelete")
            binding.spirometryHistoryHelperLayoutConfirmDelete.helperLayoutConfirmDeletePrimaryAction.visibility = View.GONE
            viewModel.onConfirmDeleteTestClick()
        }
        // Cancelling just hides the overlay; no request reaches the view model.
        binding.spirometryHistoryHelperLayoutConfirmDelete.helperLayoutConfirmDeleteSecondaryAction.setOnClickListener {
            AnalyticsHelper.trackTapClose()
            binding.spirometryHistoryHelperLayoutConfirmDelete.helperLayoutConfirmDeleteView.visibility = View.GONE
        }
        // Retry after a calculation error hides the error overlay and asks the view model to
        // reload.
        binding.spirometryHistoryHelperLayoutCalculationError.helperLayoutCalculationErrorPrimaryAction.setOnClickListener {
            binding.spirometryHistoryHelperLayoutCalculationError.helperLayoutCalculationErrorView.visibility = View.GONE
            viewModel.refresh()
        }
        // Returning true consumes DONE; other actions return false and fall back to the default
        // handling.
        binding.notesEditTextDetails.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.notesEditTextDetails)
                binding.notesEditTextDetails.clearFocus()
                true
            } else {
                false
            }
        }

        // Hiding the keyboard on focus loss covers both the DONE path above and focus moving
        // elsewhere.
        binding.notesEditTextDetails.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard(binding.notesEditTextDetails)
            }
        }

        // The whole notes card acts as a tap target for editing.
        binding.notesCardDetails.setOnClickListener {
            binding.notesEditTextDetails.requestFocus()
            showKeyboard(binding.notesEditTextDetails)
        }
    }

    /**
     * Opens the PDF in a viewer. If no activity can view it, the file is offered for sending
     * instead. Any other exception, such as FileProvider rejecting a path outside its configured
     * roots, is shown in a popup as the exception's text.
     */
    private fun launchExportIntent(file: String) {
        try {
            this.viewPDF(file)
        } catch (e: ActivityNotFoundException) {
            this.sendPDF(file)
        } catch (e: Exception) {
            val popupWindow = PopupWindow.newInstance(this)
            popupWindow.show(
                getString(R.string.error_general_header),
                e.toString(),
            )
        }
    }

    /**
     * The path is exposed through the FileProvider whose authority is the package name plus
     * ".provider", with read access granted to the receiving app, since another app cannot open a
     * raw file path.
     */
    private fun viewPDF(fileName: String) {
        val file = File(fileName)
        val uri = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, this.resources.getString(R.string.save)))
    }

    /**
     * Uses the same FileProvider URI as viewPDF, attached as EXTRA_STREAM; the subject and address
     * extras are arrays holding one empty string.
     */
    private fun sendPDF(fileName: String) {
        val file = File(fileName)
        val uri = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", file)
        val i = Intent(Intent.ACTION_SEND)
        i.type = "application/pdf"
        i.putExtra(Intent.EXTRA_SUBJECT, arrayOf(""))
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        i.putExtra(Intent.EXTRA_STREAM, uri)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(i, this.resources.getString(R.string.save)))
    }

    /**
     * Error events are only logged through errorReporter.
     */
    private fun handleUiEvent(event: SpirometryHistoryResultViewModel.UiEvent) {
        when (event) {
            is SpirometryHistoryResultViewModel.UiEvent.PdfSuccess -> launchExportIntent(event.file)
            is SpirometryHistoryResultViewModel.UiEvent.Back -> {
                this.finish()
            }
            is SpirometryHistoryResultViewModel.UiEvent.Error -> errorReporter.logException(event.error)
        }
    }

    /**
     * Renders every part of the screen from one UiModel. The error and loading overlays are
     * toggled first, and the result content is filled in only when both flags are false.
     */
    private fun handleUiModel(uiModel: SpirometryHistoryResultViewModel.UiModel) {
        binding.spirometryHistoryHelperLayoutCalculationError.helperLayoutCalculationErrorView.visibility = if (uiModel.error) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.historyResultShareButton.loading = uiModel.pdfLoading
        binding.spirometryHistoryHelperLayoutProgress.helperLayoutProgressView.visibility = if (uiModel.loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Inside this branch spirometrySession, its createdAtTime and selectedIndex must be
        // non-null, as they are dereferenced with !!; a null throws NullPointerException.
        if (!uiModel.error && !uiModel.loading) {
            binding.header.visibility = View.VISIBLE
            // Empty notes clear the box but leave the notes field as it was.
            if (uiModel.spirometrySession!!.notes.isNotEmpty()) {
                notes = uiModel.spirometrySession.notes
                binding.notesEditTextDetails.setText(notes)
                binding.notesEditTextDetails.clearFocus()
            } else {
                binding.notesEditTextDetails.setText("")
            }

            binding.resultFev1CardProgress.useLimits = false
            binding.resultFvcCardProgress.useLimits = false
            binding.fev1PrediFvcTargetTypeActualcted.text = "% " + getString(R.string.predicted)
            binding.fevcPredicted.text = "% " + getString(R.string.predicted)

            binding.resultFev1CardProgress.isOverwritten = uiModel.testExcluded
            binding.resultFvcCardProgress.isOverwritten = uiModel.testExcluded

            val createdDateTime = uiModel.spirometrySession.createdAtTime
            binding.sessionDate.text = createdDateTime!!.fromIsoLongToDateTimeDetails()

            // Values are dimmed to black_50 only when the best result is shown and marked
            // NOT_USABLE; e.g. when a single test is selected, shouldShowBestResult is false and
            // the text is plain black.
            val textColor = if (uiModel.bestUsable == Usability.NOT_USABLE && uiModel.shouldShowBestResult) {
                resources.getColor(R.color.black_50)
            } else {
                resources.getColor(R.color.black)
            }

            binding.resultFev1CardPredicted.setTextColor(textColor)
            binding.resultFev1CardValue.setTextColor(textColor)
            binding.resultFvcCardPredicted.setTextColor(textColor)
            binding.resultFvcCardValue.setTextColor(textColor)
            binding.resultRatioCardValue.setTextColor(textColor)
            binding.resultPefCardValue.setTextColor(textColor)
            binding.resultDurationCardValue.setTextColor(textColor)
            binding.resultGradingCardValue.setTextColor(textColor)

            // Best mode reads the session-level selected values (fev1Selected, fvcSelected,
            // fev1fvcSelected, pef1Selected) rather than one test's actual values.
            if (uiModel.shouldShowBestResult) {
                binding.bestButton.isActivated = true
                // Without a profile, the FEV1 and FVC cards keep whatever text and progress they
                // had, since no percent of predicted is set.
                if (uiModel.profile != null) {
                    binding.resultFev1CardPredicted.text = String.format(
                        getString(R.string.predicted_value_format),
                        uiModel.spirometrySession.getBestPercentFEV1(uiModel.spirometrySession.fev1Selected),
                    )
                    binding.resultFev1CardValue.text = String.format(
                        getString(R.string.measured_value_format),
                        uiModel.spirometrySession.fev1Selected,
                    )
                    binding.resultFev1CardProgress.setProgress(
                        uiModel.spirometrySession.getBestPercentFEV1(uiModel.spirometrySession.fev1Selected),
                    )
                    binding.resultFvcCardPredicted.text = String.format(
                        getString(R.string.predicted_value_format),
                        uiModel.spirometrySession.getBestPercentFVC(),
                    )
                    binding.resultFvcCardValue.text = String.format(
                        getString(R.string.measured_value_format),
                        uiModel.spirometrySession.fvcSelected,
                    )
                    binding.resultFvcCardProgress.setProgress(uiModel.spirometrySession.getBestPercentFVC())
                }
                binding.resultRatioCardValue.text = String.format(
                    getString(R.string.results_ratio_format),
                    uiModel.spirometrySession.fev1fvcSelected,
                )
                binding.resultPefCardValue.text = String.format(
                    getString(R.string.results_pef_format),
                    uiModel.spirometrySession.pef1Selected,
                )
                // The exhale duration comes from the overwritten best test when overWrittenBestId
                // is non-empty; both null and "" select getBestTest.
                val overWriteBestId = uiModel.spirometrySession.overWrittenBestId
                val itemExhaleDuration = if (overWriteBestId.isNullOrEmpty()) {
                    uiModel.spirometrySession.getBestTest().exhale
                } else {
                    uiModel.spirometrySession.getOverWrittenBestTest().exhale
                }

                binding.resultDurationCardValue.text = String.format(
                    getString(R.string.results_duration_format),
                    itemExhaleDuration,
                )

                binding.resultGradingCardValue.text = uiModel.spirometrySession.sessionGradingDisplay
                // Best mode has no per-test error, so the feedback card and its title are hidden.
                binding.resultErrorFeedbackCard.visibility = View.GONE
                binding.resultErrorFeedbackCardTitle.visibility = View.GONE
            } else {
                // Selected mode marks the index in the adapter and reads each value from
                // getSelectedTest(index), apart from the grading, which stays session-level.
                val index = uiModel.selectedIndex!!
                adapter.updateSelection(index)
                if (uiModel.profile != null) {
                    binding.resultFev1CardPredicted.text = String.format(
                        getString(R.string.predicted_value_format),
                        uiModel.spirometrySession.getSelectedPercentFEV1(index),
                    )
                    binding.resultFev1CardValue.text = String.format(
                        getString(R.string.measured_value_format),
                        uiModel.spirometrySession.getSelectedTest(index).actual.fev1,
                    )
                    binding.resultFev1CardProgress.setProgress(uiModel.spirometrySession.getSelectedPercentFEV1(index))
                    binding.resultFvcCardPredicted.text = String.format(
                        getString(R.string.predicted_value_format),
                        uiModel.spirometrySession.getSelectedPercentFVC(index,
                        ),
                    )
                    binding.resultFvcCardValue.text = String.format(
                        getString(R.string.measured_value_format),
                        uiModel.spirometrySession.getSelectedTest(index).actual.fvc,
                    )
                    binding.resultFvcCardProgress.setProgress(uiModel.spirometrySession.getSelectedPercentFVC(index))
                }

                binding.resultRatioCardValue.text = String.format(
                    getString(R.string.results_ratio_format),
                    uiModel.spirometrySession.getSelectedTest(index,
                    ).actual.fev1fvc,
                )
                binding.resultPefCardValue.text = String.format(
                    getString(R.string.results_pef_format),
                    uiModel.spirometrySession.getSelectedTest(index).actual.pef,
                )
                binding.resultDurationCardValue.text = String.format(
                    getString(R.string.results_duration_format),
                    uiModel.spirometrySession.getSelectedTest(index).exhale,
                )

                binding.resultGradingCardValue.text = uiModel.spirometrySession.sessionGradingDisplay

                // A test without errorToDisplay is treated as "valid", so SessionError.fromString
                // gets a string in both cases.
                val error: String = uiModel.spirometrySession.getSelectedTest(index).testErrors.errorToDisplay
                    ?: "valid"
                val sessionError = SessionError.fromString(error)

                // A VALID test leaves the card INVISIBLE, keeping its space, while the title stays
                // visible; any other error shows the card with the formatted text.
                binding.resultErrorFeedbackCard.visibility = if (sessionError == SessionError.VALID) View.INVISIBLE else View.VISIBLE
                binding.resultErrorFeedbackCardTitle.visibility = View.VISIBLE
                binding.resultErrorFeedbackValue.text = sessionErrorFormatter.formatError(sessionError)
            }

            // The reasons card is shown when either a reason option list or free text exists. The
            // adapter receives a copy of the list, with "" in place of missing text. This method
            // never hides the card again.
            if (uiModel.spirometrySession.sessionReasonOption != null || !uiModel.spirometrySession.sessionReasonOther.isNullOrEmpty()) {
                binding.resultReasonsCard.visibility = View.VISIBLE
                reasonAdapter.setData(ArrayList(uiModel.spirometrySession.sessionReasonOption ?: listOf()), uiModel.spirometrySession.sessionReasonOther ?: "")
            }
            // The selector is reloaded with all tests on each model and scrolled to the last one.
            adapter.setData(uiModel.spirometrySession.testValues)
            binding.graphSelector.scrollToPosition(adapter.itemCount - 1)
            // Whether the best button is offered depends on the session itself, not on the current
            // mode.
            binding.bestButtonLayout.visibility = if (uiModel.spirometrySession.shouldShowBestResultButton()) View.VISIBLE else View.GONE
            // The chart gets data built for the selected index and the best flag, so it follows
            // the same mode as the cards.
            binding.measurementResultGraph.updateChart(
                uiModel.spirometrySession.generateGraphData(uiModel.selectedIndex!!,
                    uiModel.shouldShowBestResult,
                ),
            )

            // The reviewer line appears only when overwrittenBy is set; a missing overWrittenAt is
            // passed to the format as null.
            if (uiModel.overwrittenBy != null) {
                binding.tvReviewer.text = String.format(
                    getString(R.string.overwriting_reviewed_by),
                    uiModel.overWrittenAt?.fromIsoLongToPrettyShortDate(),
                    uiModel.overwrittenBy.shortenName(),
                )
                binding.tvReviewer.visibility = View.VISIBLE
            } else {
                binding.tvReviewer.visibility = View.GONE
            }

            // This runs after the colour block near the top, so for an excluded test gray_dark
            // overrides textColor on the FEV1 and FVC texts.
            if (uiModel.testExcluded) {
                binding.resultFvcCardPredicted.setTextColor(getColor(R.color.gray_dark))
                binding.resultFev1CardPredicted.setTextColor(getColor(R.color.gray_dark))
                binding.resultFvcCardValue.setTextColor(getColor(R.color.gray_dark))
                binding.resultFev1CardValue.setTextColor(getColor(R.color.gray_dark))
            } else {
                binding.resultFvcCardPredicted.setTextColor(textColor)
                binding.resultFev1CardPredicted.setTextColor(textColor)
                binding.resultFvcCardValue.setTextColor(textColor)
                binding.resultFev1CardValue.setTextColor(textColor)
            }

            // Seven value texts are struck through for an excluded test and cleared otherwise, so
            // a later non-excluded model removes the line again.
            strikeTextViews(
                listOf(binding.resultFvcCardPredicted, binding.resultFev1CardPredicted, binding.resultRatioCardValue, binding.resultPefCardValue, binding.resultDurationCardValue, binding.resultFev1CardValue, binding.resultFvcCardValue),
                uiModel.testExcluded,
            )
        }
    }

    /**
     * Only the strike-through bit is changed and other paint flags survive; e.g. flags 0x01 become
     * 0x11 with STRIKE_THRU_TEXT_FLAG (0x10) ORed in, and ANDing with its inverse gives back 0x01.
     */
    private fun strikeTextViews(textViews: List<TextView>, strike: Boolean) {
        textViews.forEach {
            it.paintFlags = if (strike) {
                it.paintFlags or STRIKE_THRU_TEXT_FLAG
            } else {
                it.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    /**
     * The closing transition comes from slideOutRight().
     */
    override fun onFinishActivityAnimations(): Array<Int> = slideOutRight()

    companion object {

        // Opens the screen for a result with requestCode and applies the first two entries of
        // startAnimations as enter and exit animations, so the array needs at least two. The
        // intent carries no extras.
        fun start(activity: Activity, startAnimations: Array<Int>, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SpirometryHistoryResultActivity::class.java), requestCode)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }
    }
}
