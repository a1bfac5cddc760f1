/*
 * Renders a notes screen from the observed state of NotesViewModel: a header with a close icon, a
 * prompt that reveals a multi-line editor when tapped, and a save button held at the bottom.
 * Clicks and text edits are passed to the view model through back, showEditor, setNote and
 * sendNote, and the screen redraws from whatever state it emits next. When the state reports
 * success, a centered success animation replaces the form and calls close() once it has played.
 * When closed is set, nothing is drawn. Click handlers are wrapped by An.click with a label
 * string.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.common.ui.AppTheme as CommonAppTheme
import com.callefen.common.ui.R as common_R
import com.callefen.common.ui.datadog.An
import com.callefen.hub.R
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import kotlin.math.min

/**
 * The session ID is used only by the save button, which hands it to sendNote. Everything else on
 * screen comes from the view model's state.
 */
@Composable
internal fun EditNotes(viewModel: NotesViewModel, sessionID:String,) {
    // Every branch below reads uiState.value, so each new state from observeUiState recomposes the
    // screen.
    val uiState = viewModel.observeUiState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recompositions. It links the editor's
    // focusRequester modifier to the effect that focuses the editor.
    val focusRequester = remember { FocusRequester() }

    val typographyV2 = CommonAppTheme.typographyLibrary
    // The flags combine as follows: success=true with closed=false shows the animation, and
    // closed=true draws nothing whatever success holds. Both cases return before the form.
    if (uiState.value.success || uiState.value.closed) {
        if (!uiState.value.closed) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_generic_success))
                // This progress is tracked apart from LottieAnimation, which runs its own
                // playback. It serves only the completion check below.
                val progress by animateLottieCompositionAsState(
                    composition,
                )

                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(175.dp),
                )
                // Progress reads 1f once the single default play-through ends. This check runs on
                // each recomposition while progress stays at 1f, but the effect calls close() only
                // once.
                if (progress == 1f) {
                    LaunchedEffect(Unit) {
                        viewModel.close()
                    }
                }
            }
        }
        // Returning here stops the form from composing alongside the animation or after closing.
        return
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.padding(top = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(id = common_R.drawable.ic_close_blue),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(16.dp)
                    .clickable(
                        onClick = An.click("close") {
                            // The close icon calls back() rather than close(), so leaving this way
                            // skips the success animation.
                            viewModel.back()
                        }
                    )
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.add_notes),
                color = AppTheme.colors.black,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h5.bold,
            )
        }
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 20.dp),
            text = stringResource(id = R.string.add_notes_about_this_test),
            color = AppTheme.colors.black,
            textAlign = TextAlign.Left,
            style = typographyV2.h3,
        )

        // Because fillMaxWidth comes first, the later width(1.dp) is held to the full width it
        // set, so the line spans the screen. Its thickness is the Divider default.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(1.dp)
                .padding(top = 10.dp),
            color = AppTheme.colors.primary.s300,
        )

        // The prompt and the editor are mutually exclusive on editorEnabled. Tapping the prompt
        // changes that flag only through showEditor().
        if(!uiState.value.editorEnabled){
            androidx.compose.material.TextButton(
                modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                onClick = An.click("showNotes") {
                    viewModel.showEditor()
                },
            ) {
                Text(
                    text = stringResource(id = R.string.tap_to_add_detailed_notes),
                    style =  AppTheme.typography.body1.reg,
                    color = AppTheme.colors.black
                )
            }
        }

        if(uiState.value.editorEnabled){
            // Keyed on Unit, the focus request runs once when the editor enters composition. It
            // runs again only if editorEnabled turns false and later true.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
            // The field shows only what setNote stores in the state, not the raw keystrokes. For
            // example, pasting 1200 characters sends just the first 1000 to setNote. The keyboard
            // action uses onAny, so Done or any other IME action only hides the keyboard and never
            // saves the note.
            BasicTextField(
                value = uiState.value.note,
                onValueChange = {
                    // Notes are capped at 1000 characters
                    val value = it.substring(0, min(it.length, 1000))
                    viewModel.setNote(value)
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .padding(10.dp),
                textStyle = AppTheme.typography.body1.reg,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onAny = {
                    keyboardController?.hide()
                }),
                singleLine = false
            )
        }

        // fillMaxHeight together with Arrangement.Bottom takes the height left below the header
        // and editor and pushes the divider and save button to the bottom of it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .width(1.dp)
                    .padding(top = 10.dp, bottom = 10.dp),
                color = AppTheme.colors.primary.s300,
            )


            // The loading flag from the state is passed into the button while sendNote(sessionID)
            // runs from each save tap. What loading changes in the button is decided inside
            // PrimaryButton.
            PrimaryButton(
                onClick = An.click("saveNote") {
                    viewModel.sendNote(sessionID)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 10.dp, end = 60.dp),
                loading = uiState.value.loading,
                content = {
                    Text(text = stringResource(id = R.string.save_note))
                }
            )
        }
    }
}
