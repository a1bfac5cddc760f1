package com.callefen.aria.feature.account

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The country-code picker: a read-only field with the selected region, and a menu of every region
 * the view model received. Picking one stores it with the phone text and closes the menu.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.CountryDropdownMenu(
    expandedState: MutableState<Boolean>,
    selectedCountryState: MutableState<String>,
    state: AccountViewModel.UiModel,
    viewModel: AccountViewModel,
    phoneState: MutableState<TextFieldValue>,
) {
    TextField(
        value = selectedCountryState.value,
        onValueChange = IgnoreString,
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value) },
    )
    ExposedDropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = CollapseMenu(expandedState),
    ) {
        state.regions.forEach { selectionOption ->
            DropdownMenuItem(
                onClick = SelectPhoneOption(selectionOption, viewModel, selectedCountryState, phoneState, expandedState),
            ) {
                DropdownOptionLabel(selectionOption)
            }
        }
    }
}

/**
 * Stores the typed phone number with the selected country code; the text is kept as typed.
 */
internal fun onPhoneInput(viewModel: AccountViewModel, selectedCountry: String, input: TextFieldValue): TextFieldValue {
    viewModel.updatePhone(selectedCountry, input.text)
    return input
}

/**
 * Continue on the phone screen goes on to sending the verification code.
 */
internal fun phoneContinueClick(viewModel: AccountViewModel) = NavigateToPhoneSendClick(viewModel)()
