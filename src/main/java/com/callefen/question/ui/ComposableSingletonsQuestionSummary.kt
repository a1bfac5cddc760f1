/*
 * Preview content that shows SummaryComposable with fixed sample scores, sound turned off and an
 * editable note.
 */
package com.callefen.question.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.callefen.question.model.Summary

internal val summaryPreviewContent: @Composable () -> Unit = {
    val summary = Summary(totalScore = 2f, message = "this is a message", note = "last note", maxPossibleScore = 5f)
    val currentNote = remember {
        mutableStateOf(value = "Current note written so far")
    }
    SummaryComposable(summary = summary, note = currentNote.value, playSound = false) { note ->
        currentNote.value = note
    }
}
