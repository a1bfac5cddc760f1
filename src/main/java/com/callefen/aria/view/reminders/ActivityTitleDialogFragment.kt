/*
 * Shows a bottom sheet for editing a reminder's title. It is backed by the view model scoped to
 * the host activity, so the edit lands in the same reminder the rest of the create-reminder flow
 * reads. Once the activity exists, it subscribes to the view model's one-shot error events and to
 * its UiModel stream, and each published reminder fills the text field. The confirm button saves
 * the typed title through updateTitle and then dismisses, while the close button dismisses without
 * saving. The view binding lives only between onCreateView and onDestroyView.
 */
package com.callefen.aria.view.reminders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentActivityTitleDialogBinding
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivityTitleDialogFragment : Hilt_ActivityTitleDialogFragment(), AnalyticsName by NamedAnalytics("remindersTitle") {

    companion object {
        fun newInstance() = ActivityTitleDialogFragment()
    }

    private var _binding: FragmentActivityTitleDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    @Inject
    protected lateinit var errorReporter: ErrorReporter

    /**
     * activityViewModels shares one instance with other fragments of the same activity, so a title
     * saved here is seen by them.
     */
    private val viewModel: CreateReminderFragmentViewModel by activityViewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner, EventSource.EventObserver { uiEvent ->
            handleUiEvent(uiEvent)
        })

        viewModel.observeUiModel
            .observe(viewLifecycleOwner) { uiModel ->
                handleUiModel(uiModel)
            }

        binding.selectDateButton.setOnClickListener {
            viewModel.updateTitle(binding.activityTitle.text.toString())
            dismiss()
        }

        binding.closeDialog.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityTitleDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun handleUiEvent(uiEvent: CreateReminderFragmentViewModel.UiEvent) {
        when(uiEvent) {
            is CreateReminderFragmentViewModel.UiEvent.Error -> {
                // The error is logged first and then shown in a popup, with the throwable's
                // toString as the message.
                errorReporter.logException(uiEvent.error)
                PopupWindow.newInstance(this).show(
                    getString(R.string.error_general_header),
                    uiEvent.error.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun handleUiModel(uiModel: CreateReminderFragmentViewModel.UiModel) {
        // Runs on every published UiModel, including the one updateTitle publishes, so the field
        // mirrors the stored reminder's title.
        binding.activityTitle.setText(uiModel.reminder.reminderTitle)
    }

}
