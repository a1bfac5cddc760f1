/*
 * Hosts Material text fields, inflated from XML layouts, inside Compose and reports their text
 * upward. TextFieldView inflates a layout and attaches a watcher to its TextInputEditText. After
 * every edit, the watcher writes the trimmed text into the given state and then invokes the
 * callback. AutoFillNode stacks two such fields, for email and password, in a column and forwards
 * each field's text to its own callback.
 */
package com.callefen.common.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.material.textfield.TextInputEditText
import com.callefen.common.ui.R

val EditText?.safeText: String
    get() = (this?.editableText?.toString() ?: "").trim()

@Composable
fun TextFieldView(
    modifier: Modifier = Modifier,
    textState: MutableState<String>, layoutRes: Int, textChanged: (String) -> Unit = { }
) {
    // The factory runs only when the view is first created, so the layout is inflated and the
    // listener attached once. The layout must contain a TextInputEditText with id tilET, or the
    // listener call fails.
    AndroidView(factory = { context ->
        // Inflate the layout resource which contains the TextInputEditText
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        val textInputEditText = view.findViewById<TextInputEditText>(R.id.tilET)
        textInputEditText.addTextChangedListener(object : TextWatcher {
            // The state is written before the callback runs, so the callback already sees the
            // updated value.
            override fun afterTextChanged(s: Editable?) {
                textState.value = textInputEditText.safeText
                textChanged(textInputEditText.safeText)
            }

            // These are left empty because only the final text after each change is needed.
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}


        })

        view
    }, modifier
        .padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)
        .fillMaxWidth())
}


@Composable
fun AutoFillNode(
    emailText: String,
    onEmailValueChange: (text: String) -> Unit,
    onPasswordValueChange: (text: String) -> Unit
) {

    // The state is seeded from emailText only on first composition, and later changes to emailText
    // are not picked up.
    val textState = remember { mutableStateOf(emailText) }

    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The email field's trimmed text goes to onEmailValueChange.
        TextFieldView(textState = textState,
            layoutRes = R.layout.autofill_email_layout,
            textChanged = { text -> onEmailValueChange(text) })


        // The password field's trimmed text goes to onPasswordValueChange.
        TextFieldView(textState = textState,
            layoutRes = R.layout.autofill_password_layout,
            textChanged = { password -> onPasswordValueChange(password) })


    }
}
