/*
 * Shows a full-screen form that collects a first and last name over a diagonal white-to-gradient
 * background. Each keystroke in either field updates local text state and sends both current names
 * to AccountViewModel.updateName. The system back gesture and the top-left arrow both call
 * viewModel.back(). The continue button calls viewModel.next(). It is enabled only while both
 * fields are non-empty, and its spinner follows the loading flag of the collected UI state.
 */
package com.callefen.aria.feature.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton

@Composable
fun NameEdit(viewModel: AccountViewModel, editMode:Boolean=false) {
    // Intercepts the system back press so it goes to the same viewModel.back() as the arrow icon.
    BackHandler { viewModel.back() }
    // Until stateUI emits, a default UiModel is used, so the button's loading flag has a value on
    // the first frame.
    val ui by viewModel.stateUI.collectAsState(initial = AccountViewModel.UiModel())

    // In edit mode this call runs before the currentProfile reads below, so the initial names are
    // taken after it.
    if (editMode)
        viewModel.initTempProfile()

    // Outside edit mode both fields start as empty strings, which leaves the continue button
    // disabled until both are typed.
    val firstNameInit : String = if (editMode) viewModel.currentProfile.firstName else ""
    val lastNameInit : String = if (editMode) viewModel.currentProfile.lastName else ""

    // remember evaluates the initial value only on first composition, so later changes to
    // currentProfile do not overwrite what the user has typed.
    val firstText = remember { mutableStateOf(TextFieldValue(firstNameInit)) }
    val lastText = remember { mutableStateOf(TextFieldValue(lastNameInit)) }

    val gradientColorsSetup =
        listOf(
                colorResource(id = R.color.white),
                colorResource(id = R.color.light_gradient_end),

                )

    // With an end offset of positive infinity, linearGradient resolves the end to the layout's
    // bottom-right corner, giving a top-left to bottom-right diagonal across the whole screen.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                brush =
                Brush.linearGradient(
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                    colors = gradientColorsSetup
                )
            )
    ) {
        // content is the ref for the top bar holding the back button; the other four refs are the
        // stacked form elements.
        val (content, firstNameInput, title, lastNameInput, continueBtn ) = createRefs()

        // Top bar with the back action
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(content) {
                    width = Dimension.fillToConstraints
                }
        ) {
            val backButton = createRef()
            // The back arrow has no content description, so screen readers get no label for it.
            IconButton(
                onClick = { viewModel.back() },
                modifier = Modifier.constrainAs(backButton) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
        }

        // The form is stacked upward from the bottom. The continue box sits 54dp above the parent
        // bottom, the last-name field sits on top of it, the first-name field sits on the
        // last-name field, and this title sits on the first-name field.
        Text(
            modifier =
            Modifier
                .constrainAs(title) {
                    bottom.linkTo(firstNameInput.top)
                    start.linkTo(parent.start, margin = 12.dp)
                },
            text = stringResource(id = R.string.create_profile_name),
            style = AppTheme.typography.textNormal24,
            color = AppTheme.colors.colorBlack,
            maxLines = 1
        )

        // Each callback stores its own field first and then reads both state values. updateName
        // therefore always gets the new text of the edited field together with the current text of
        // the other one.
        TextField(
            modifier =  Modifier.constrainAs(firstNameInput) {
                bottom.linkTo(lastNameInput.top)
                start.linkTo(parent.start, margin = 12.dp)
            },
            value = firstText.value,
            singleLine = true,
            onValueChange = {
                firstText.value = it
                viewModel.updateName(firstText.value.text, lastText.value.text)
                            },
            textStyle = AppTheme.typography.textNormal18,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            label = {
                Text(
                    text = stringResource(id = R.string.create_profile_first_name_label)
                )
            },
            placeholder = {
                Text(
                    text = firstText.value.text
                )
            },
            colors =
            TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = AppTheme.colors.primary,
                unfocusedLabelColor = AppTheme.colors.secondaryText,
                focusedLabelColor = AppTheme.colors.primary,
                unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
                focusedIndicatorColor = AppTheme.colors.primary
            ),
        )

        // ImeAction.Done on this field, versus Next on the first-name field, marks it as the last
        // input of the form.
        TextField(
            modifier =  Modifier.constrainAs(lastNameInput) {
                bottom.linkTo(continueBtn.top)
                start.linkTo(parent.start, margin = 12.dp)
                // Only this field has a set width, 60% of the parent. The first-name field uses
                // the TextField's own default width.
                width = Dimension.percent(0.6f)
            },
            value = lastText.value,
            singleLine = true,
            onValueChange = {
                lastText.value = it
                viewModel.updateName(firstText.value.text, lastText.value.text)
                            },
            textStyle = AppTheme.typography.textNormal18,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            label = {
                Text(
                    text = stringResource(id = R.string.create_profile_last_name_label)
                )
            },
            placeholder = {
                Text(
                    text = lastText.value.text
                )
            },
            colors =
            TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = AppTheme.colors.primary,
                unfocusedLabelColor = AppTheme.colors.secondaryText,
                focusedLabelColor = AppTheme.colors.primary,
                unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
                focusedIndicatorColor = AppTheme.colors.primary
            ),
        )

        Box(
            modifier = Modifier.constrainAs(continueBtn) {
                bottom.linkTo(parent.bottom, margin = 54.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            // The button label comes from the shared common UI module's resources, not this app's
            // R.
            val continueText = stringResource(id = com.callefen.common.ui.R.string.continue1)
            // enabled uses isNotEmpty, so a field holding only spaces such as " " still counts as
            // filled. loading reflects ui.loading from the view model's state flow.
            PrimaryButton(
                onClick = {viewModel.next() },
                modifier = Modifier
                    .width(240.dp),
                enabled = firstText.value.text.isNotEmpty() && lastText.value.text.isNotEmpty(),
                loading = ui.loading,
            ) {
                Text(text = continueText)
            }
        }
    }
}
