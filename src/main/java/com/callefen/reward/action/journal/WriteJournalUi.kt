/*
 * Builds a Compose screen where the user writes a journal note and submits it. WriteJournalUi
 * reads UI state from the view model's attestation and passes it to AttestContent with the
 * successComplete callback, with TextEdit as the inner content. TextEdit holds no note state of
 * its own: it shows the given note, sends every edit through setNote, and calls back or done from
 * its two top buttons. The view model therefore owns the text, and each change comes back as a new
 * note. The two previews render the editor with a filled note and with an empty one.
 */
package com.callefen.reward.action.journal

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.min

import com.callefen.common.ui.CenterProgressSpinner
import com.callefen.common.ui.datadog.An
import com.callefen.reward.action.ui.AttestContent
import com.callefen.shared.theme.AppTheme
import com.callefen.translation.R

@Composable
fun WriteJournalUi(viewModel: WriteJournalViewModel) {
    // collectAsState makes this composable recompose whenever the state flow emits, and .value
    // takes the current snapshot.
    val state = viewModel.attestation.observeUiState.collectAsState().value
    AttestContent(state, viewModel.attestation::successComplete) {
        TextEdit(
            prompt = R.string.tell_us_about_your_month,
            note = state.note,
            setNote = viewModel::setNote,
            back = viewModel.attestation::close,
            done = viewModel::attest,
        )

        // The spinner is added after the editor in the same content block and only while
        // state.loading is true.
        if (state.loading) CenterProgressSpinner()
    }
}

@Composable
private fun TextEdit(
    @StringRes prompt: Int,
    note: String,
    setNote: (String) -> Unit = {},
    back: () -> Unit = {},
    done: () -> Unit = {},
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the focusRequester modifier and
    // the LaunchedEffect below work on the same instance.
    val requester = remember { FocusRequester() }
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(onClick = An.click("cancel") { back() }) {
                Icon(
                    painter = painterResource(id = com.callefen.home.R.drawable.ic_close),
                    contentDescription = stringResource(id = com.callefen.home.R.string.btn_close),
                    tint = AppTheme.colors.neutral1.s400
                )
            }
            Spacer(Modifier.weight(1f))
            // Done is enabled for any non-empty note, so a note of only spaces or newlines still
            // counts as enabled.
            val enabled = note.isNotEmpty()
            // The keyboard is hidden before done() runs. If no keyboard controller is present, the
            // safe call skips that step.
            TextButton(onClick = An.click("done") {
                keyboard?.hide()
                done()

            },
                enabled = enabled
            ) {
                Text(
                    text = stringResource(id = R.string.done),
                    style = AppTheme.typography.body1.reg,
                    color = if (enabled) AppTheme.colors.primary.s700 else AppTheme.colors.neutral1.s400
                )
            }
        }
        val lineHeight = AppTheme.typography.h4.reg
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
            text = stringResource(id = prompt),
            style = lineHeight,
            textAlign = TextAlign.Left,
            color = AppTheme.colors.black
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(1.dp)
                .padding(top = 10.dp),
            color = AppTheme.colors.neutral1.s300
        )

        // Keying on Unit runs this once, when the editor first enters composition. Focus is
        // requested on first display and not on every recomposition.
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }
        // onValueChange cuts input to at most 2000 characters. Pasting text that would make the
        // note 2500 characters keeps the first 2000, while a 10-character edit passes unchanged
        // because min(10, 2000) is 10. The field shows whatever setNote stores back into note.
        BasicTextField(
            modifier = Modifier
                .focusRequester(requester)
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            value = note,
            // Notes are capped at 2000 characters
            onValueChange = { setNote(it.substring(startIndex = 0, endIndex = min(it.length, 2000))) },
            textStyle = AppTheme.typography.body1.reg,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    keyboard?.hide()
                }
            ),
            singleLine = false,
        )
    }
}

/**
 * Only prompt and note are passed here, so the callbacks fall back to their no-op defaults.
 */
@Preview
@Composable
fun PreviewTextEdit() {
    Column() {
        TextEdit(
            prompt = R.string.tell_us_about_your_month,
            note = "Here is what I wrote so far and wow I just kept. writing and writing and writing",
        )
    }
}

@Preview
@Composable
fun PreviewTextEmpty() {
    Column() {
        // With an empty note, this preview shows the Done button disabled and in the neutral
        // color.
        TextEdit(
            prompt = R.string.tell_us_about_your_month,
            note = "",
            setNote = {},
            back = {},
            done = {},
        )
    }
}
