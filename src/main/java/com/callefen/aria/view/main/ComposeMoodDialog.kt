/*
 * Shows a questionnaire as a Compose-rendered bottom sheet. newInstance stores the questionnaire
 * type in the fragment arguments, and onCreateView reads it back, so the dialog must be built
 * through newInstance. onCreateDialog passes the style from getTheme into BottomSheetDialog, and
 * the content's exit callback dismisses the sheet.
 */
package com.callefen.aria.view.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callefen.aria.R
import com.callefen.common.ui.AriaNuvoTheme
import com.callefen.question.ui.MoodDialogContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ComposeMoodDialog : Hilt_ComposeMoodDialog() {

    companion object {
        private const val QUESTIONNAIRE_TYPE = "questionnaireType"
        /**
         * Fragment arguments are kept when the fragment is recreated, so the type survives
         * configuration changes.
         */
        fun newInstance(questionnaireType: Int): ComposeMoodDialog {
            return ComposeMoodDialog().apply {
                arguments = Bundle().apply {
                    putInt(QUESTIONNAIRE_TYPE, questionnaireType)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if no bundle was set, and getInt yields 0 when the key is
        // absent.
        val questionnaireType = requireArguments().getInt(QUESTIONNAIRE_TYPE)
        return ComposeView(requireContext()).apply {
            setContent {
                AriaNuvoTheme {
                    MoodDialogContent(questionnaireId = questionnaireType, onExit = { dismiss() })
                }
            }
        }
    }
}
