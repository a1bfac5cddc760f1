/*
 * A Compose screen lets the user pick a country region from a dropdown and enter a phone number,
 * with every action routed to AccountViewModel. On entry it asks the view model for the region
 * list. It then reads the view model's UI state flow to preselect a region and to drive the
 * Continue button's loading state. The expanded flag, the selected region and the text field value
 * are each held in a remembered MutableState. Those state objects are passed as-is to
 * CountryDropdownMenu, so the menu and this screen read and write the same values.
 */
package com.callefen.aria.feature.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserPhoneUI(
    viewModel: AccountViewModel,
    editMode: Boolean = false
) {
    // The system back gesture and the top-left arrow both call viewModel.back(), so back
    // navigation behaves the same either way.
    BackHandler {
        viewModel.back()
    }
    // The key is a constant string, so receiveRegions runs once when the screen enters composition
    // and does not run again on recomposition.
    LaunchedEffect("get counties"){
        viewModel.receiveRegions()
    }

    // UiModel() is only the initial value shown until the flow emits, so the first frame may have
    // no regions and loading may be false.
    val state by viewModel.stateUI.collectAsState(AccountViewModel.UiModel())
    val colors = listOf(
        colorResource(id = R.color.white),
        colorResource(id = R.color.light_gradient_end),
    )
    val expandedState = remember {
        mutableStateOf(false)
    }
    var expanded by expandedState
    // remember keeps only the first TextFieldValue, so the profile number seeds the field once in
    // edit mode, and later changes to currentProfile do not reach the field.
    val text = if (editMode) viewModel.currentProfile.phoneNumber
    else ""
    val textValueState = remember {
        mutableStateOf(TextFieldValue(text))
    }
    var textValue by textValueState
    val selectedCountryState = remember {
        mutableStateOf("")
    }
    var selectedCountry by selectedCountryState
    // Preselect the region that matches the country chosen earlier
    if (state.regions.isNotEmpty()) {
        // This runs on every recomposition while regions exist, so the selection keeps tracking
        // state.selectedCountry. The first region containing that text wins, and no match clears
        // the selection to an empty string. For example, with regions ["Spain +34", "Sweden +46"]
        // and selectedCountry "Sweden", it picks "Sweden +46". Because any string contains the
        // empty string, an empty selectedCountry picks the first region.
        selectedCountry = state.regions.find {
            it.contains(state.selectedCountry)
        } ?: ""
    }
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                Brush.linearGradient(
                    colors, start = Offset(0.0f, 0.0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                )
            )
    ) {
        // All refs except logo and phonetxt form a chain upward from the Continue button: header
        // 72dp above the country-code label, label 16dp above the dropdown, and dropdown 150dp
        // above the button.
        val (logo, dropdown, countryCodeHeader, phonetxt, countryCode, continueButton) = createRefs()
        // The logo ref holds only a top bar, which currently contains just the back arrow.
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .constrainAs(logo) {
                    top.linkTo(parent.top)
                }
        ) {
            val backButton = createRef()
            IconButton(
                onClick = { viewModel.back() },
                modifier = Modifier.constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
        Text(
            modifier = Modifier.constrainAs(countryCodeHeader) {
                centerHorizontallyTo(parent)
                bottom.linkTo(countryCode.top, 72.dp)
            },
            text = stringResource(id = R.string.phone_number_what_title),
            textAlign = TextAlign.Left,
            color = AppTheme.colorsLibrary.neutral2.s1100,
            maxLines = 1,
            style = AppTheme.typographyLibrary.h2.medium.copy(
                fontWeight = FontWeight.Medium
            ),
        )
        Text(
            modifier = Modifier.constrainAs(countryCode) {
                centerHorizontallyTo(parent)
                bottom.linkTo(dropdown.top, 16.dp)
            },
            text = stringResource(id = R.string.phone_country_code),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typographyLibrary.h7.med.copy(
                fontWeight = FontWeight.Medium
            ),
        )

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier.constrainAs(dropdown) {
                centerHorizontallyTo(parent)
                bottom.linkTo(continueButton.top, 150.dp)
            }
        ) {
            // Passing the MutableState holders, rather than their values, lets the menu close
            // itself, change the selected region and rewrite the phone text.
            CountryDropdownMenu(
                expandedState,
                selectedCountryState,
                state,
                viewModel,
                textValueState
            )
        }

        val phoneTextFieldColor = TextFieldDefaults.textFieldColors(
            focusedLabelColor = AppTheme.colors.primary,
            backgroundColor = Color.Transparent,
            cursorColor = AppTheme.colors.primary,
            focusedIndicatorColor = AppTheme.colors.primary,
            unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
            unfocusedLabelColor = AppTheme.colors.secondaryText
        )
        // NumberPassword brings up a numeric keypad, and Next sets the keyboard action button.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Next
        )
        TextField(
            modifier = Modifier.constrainAs(phonetxt) {
                centerHorizontallyTo(parent)
                // The phone field is placed 47dp below the dropdown rather than in the bottom-up
                // chain: the 56dp field stands centred in the 150dp above Continue (47 + 56 + 47).
                top.linkTo(dropdown.bottom, 47.dp)
            },
            value = textValue,
            textStyle = AppTheme.typographyLibrary.h4.reg,
            placeholder = {
                Text(text = stringResource(id = R.string.phone_number_what_title))
            },
            onValueChange = {
                textValue = onPhoneInput(viewModel, selectedCountry, it)
            },
            singleLine = true,
            colors = phoneTextFieldColor,
            keyboardOptions = keyboardOptions,
        )
        Box(
            modifier = Modifier.constrainAs(continueButton) {
                // The button is 32dp above the parent's bottom edge and anchors the whole upward
                // layout chain.
                bottom.linkTo(parent.bottom, 32.dp)
                centerHorizontallyTo(parent)
            },
            contentAlignment = Alignment.TopStart
        ) {
            val continueText = stringResource(id = com.callefen.common.ui.R.string.continue1)
            PrimaryButton(
                onClick = { phoneContinueClick(viewModel) },
                modifier = Modifier.width(240.dp),
                enabled = selectedCountry.isNotEmpty() && textValue.text.isNotEmpty(),
                loading = state.loading
            ) {
                Text(text = continueText)
            }
        }
    }
}
