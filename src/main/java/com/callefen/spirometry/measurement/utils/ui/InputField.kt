/*
 * Provides themed Compose text inputs that run the raw string through a formatter before showing
 * it, and turn each edit back into a typed value before reporting it. InputText is the String
 * case: it supplies DefaultFormatter when no formatter is given and forwards everything to
 * InputField. InputField shows the formatted text in a Material TextField and passes each new text
 * through the formatter's getOutput before handing it to onValueChange. It adds an error line
 * below the field when errorMessage is set. The caller owns the value, so an edit only appears
 * once the caller passes a new value back in.
 */
package com.callefen.spirometry.measurement.utils.ui

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import com.callefen.spirometry.measurement.theme.AppTheme

/**
 * String-typed entry point; the caller receives what the formatter's getOutput returns for each
 * edit, which may differ from the typed text.
 */
@Composable
fun InputText(
    value: String,
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean = true,
    errorMessage: String? = null,
    inputType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.None,
    inputFormatter: InputFormatter<String>? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // A null inputFormatter falls back to DefaultFormatter, so InputField always has a formatter
    // to call.
    InputField(
        value = value,
        inputFormatter = inputFormatter ?: DefaultFormatter,
        modifier = modifier,
        label = label,
        enabled = enabled,
        errorMessage = errorMessage,
        inputType = inputType,
        imeAction = imeAction,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
        onValueChange = onValueChange
    )
}

/**
 * T is the formatter's output type; value stays a String, and only onValueChange sees T.
 */
@Composable
fun <T> InputField(
    value: String,
    inputFormatter: InputFormatter<T>,
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean = true,
    errorMessage: String? = null,
    inputType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.None,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (T) -> Unit = {},
) {
    Column {
        val localContext = LocalContext.current
        // remember does the system service lookup once when the composable enters composition, not
        // on every recomposition.
        val keyboardController = remember {
            localContext.getSystemService(INPUT_METHOD_SERVICE)
                    as InputMethodManager
        }

        // The display text is rebuilt from the incoming value on every recomposition, so what is
        // shown always follows the caller's state.
        val formattedValue = inputFormatter.formatInput(value)

        // Each edit goes through getOutput before the caller sees it, and the Done keyboard action
        // calls toggleSoftInput with SHOW_IMPLICIT.
        TextField(
            value = formattedValue,
            onValueChange = { onValueChange(inputFormatter.getOutput(it)) },
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            textStyle = AppTheme.typography.textNormal16h18,
            label = { Text(label, color = AppTheme.colors.secondaryText) },
            isError = errorMessage != null,
            trailingIcon = trailingIcon,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = inputType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0) }
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor =  AppTheme.colors.textOnBackground,
                disabledTextColor = AppTheme.colors.textOnBackground,
                backgroundColor = AppTheme.colors.onPrimary,
                cursorColor = AppTheme.colors.primary,
                focusedIndicatorColor = AppTheme.colors.primary,
            )
        )

        // Any non-null errorMessage, even an empty one, both marks the field as in error and adds
        // the ErrorText line.
        if (errorMessage != null) {
            ErrorText(errorMessage)
        }
    }
}
