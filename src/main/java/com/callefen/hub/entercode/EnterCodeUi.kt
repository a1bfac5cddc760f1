/*
 * Shows a centered screen where the user types a code on a numeric keyboard and taps continue to
 * submit it. EnterCodeUi passes the view model's onEnterCode as the submit callback to
 * EnterCodeContent. EnterCodeContent keeps the typed text in its own remembered state and hands it
 * to the callback only when the button is tapped.
 */
package com.callefen.hub.entercode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.EditText
import com.callefen.common.ui.datadog.An
import com.callefen.hub.R
import com.callefen.shared.theme.AppTheme
import com.callefen.common.ui.PrimaryButton

@Composable
internal fun EnterCodeUi(viewModel: EnterCodeViewModel) {
    // The method reference keeps EnterCodeContent free of the view model, so the preview can drive
    // it with a plain lambda.
    EnterCodeContent(viewModel::onEnterCode)
}

@Composable
fun EnterCodeContent(onSubmitCode: (String) -> Unit) {

    // The state starts empty, so tapping continue before typing submits an empty string; remember
    // keeps the text only while this composition lives.
    val code = remember { mutableStateOf("") }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(R.string.enter_code), style = AppTheme.typography.body1.reg)

            EditText(
                editText = code.value,
                onValueChange = { value: String -> code.value = value },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The click handler is wrapped so the continue tap is tracked
                PrimaryButton(
                    onClick = An.clickContinue {
                        // The State object is read when the tap happens, so the latest typed text
                        // is sent rather than a value captured when the button was composed.
                        onSubmitCode(code.value)
                    },
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(10.dp),
                    shape = RoundedCornerShape(25),
                    buttonBackground = Color.White
                ) {
                    Text(text = stringResource(R.string.continue_button))
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewEnterCodeUi() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty lambda ignores submissions, so the preview needs no view model.
        EnterCodeContent { _ -> }
    }
}
