/*
 * Renders the user's profile screen in Jetpack Compose from the view model's state flow.
 * MyProfileUi collects stateUI and picks a branch: it draws nothing for NotStarted, starts the
 * welcome screen once on LoggedOut, and calls ProfileScreen for Complete or LoggingOut. During
 * LoggingOut it passes the last complete state, so the rows stay filled while sign-out runs.
 * ProfileScreen formats the height, lays out a scrollable list of setting rows, and sends taps
 * either to view model navigation methods or to ProfileNavUtils with a field enum. TitleRow draws
 * the clickable name header, and both screen functions draw nothing when the context is not an
 * Activity.
 */
package com.callefen.aria.view.profile.myprofile

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.aria.data.mapper.ProductNameMapper
import com.callefen.aria.domain.ext.StringFormatter
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.aria.view.profile.ProfileNavUtils
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel.UiState.Complete
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel.UiState.LoggedOut
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel.UiState.LoggingOut
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel.UiState.NotStarted
import com.callefen.aria.view.settings.SettingAppBar
import com.callefen.aria.view.settings.SettingRow
import com.callefen.aria.view.settings.LineDivider
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.common.util.VisibleDateFormats

@Composable
fun MyProfileUi(viewModel: MyProfileActivityViewModel) {
    val context = LocalContext.current
    // When the composition's context is not an Activity, the function returns before collecting
    // state, so no branch below runs.
    val activity = context as? Activity ?: return
    // The formatter is not remembered, so it is built again on every recomposition.
    val formatter = StringFormatter(activity, ProductNameMapper())
    // Each new value emitted by stateUI recomposes this function and re-evaluates the branch
    // below.
    val uiState by viewModel.stateUI.collectAsState()
    when (val state = uiState) {
        NotStarted -> {}
        LoggedOut -> LocalContext.current.let {
            val options = fadeInFadeOut()
            // The effect is keyed on the context, so it runs once while this branch stays in
            // composition and recompositions do not start WelcomeActivity again; it runs anew only
            // if the context changes or the branch leaves and comes back.
            LaunchedEffect(it) {
                (it as? Activity)?.let { activity ->
                    WelcomeActivity.start(activity, options, true)
                }
            }
        }
        is LoggingOut, is Complete -> {
            // This flag feeds the sign-out button's loading indicator, while the rows keep the
            // data of the previous Complete state.
            val loggingOut = uiState is MyProfileActivityViewModel.UiState.LoggingOut
            // While logging out, the screen keeps showing the last completed state
            val previousState = when (val curr = uiState) {
                is LoggingOut -> curr.previousState
                is MyProfileActivityViewModel.UiState.Complete -> curr
                else -> Unit
            }
            // The outer branch admits only LoggingOut and Complete, so the Unit arm above is not
            // reached from here and the cast depends on previousState holding a Complete.
            ProfileScreen(viewModel, previousState as MyProfileActivityViewModel.UiState.Complete, formatter, loggingOut)
        }
        else -> {}
    }
}

@Composable
private fun ProfileScreen(
    viewModel: MyProfileActivityViewModel,
    state: MyProfileActivityViewModel.UiState.Complete,
    formatter: StringFormatter,
    loggingOut: Boolean
) {
    val context = LocalContext.current
    val activity = context as? Activity ?: return
    // Height text is empty when no height is recorded; otherwise the metric flag chooses between
    // the centimetre format and the feet-and-inches format.
    val height = when {
        state.manualData.heightPresent -> when {
            state.manualData.heightUnitsTypeMetric -> {
                // The metric value is passed as stored, with no unit conversion.
                val height = state.manualData.heightInCm
                // String.format without an explicit Locale formats numbers with the device's
                // default locale.
                String.format(
                    stringResource(R.string.height_format),
                    height
                )
            }
            else -> {
                // Feet and inches go through toInt separately and fill two arguments of the
                // imperial format; a null value stays null rather than becoming zero.
                val heightInFeet = state.manualData.heightInFeet?.toInt()
                val heightInInch = state.manualData.heightInInch?.toInt()

                val formatStr = stringResource(R.string.height_format_imperial)
                String.format(formatStr, heightInFeet, heightInInch)
            }
        }
        else -> ""
    }

    // Both outer columns fill the height, and only the inner column below scrolls, so the app bar
    // stays fixed above the rows.
    Column(
        modifier = Modifier
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
        ) {
            // The app bar's back action is handed to the view model rather than finishing the
            // activity here.
            SettingAppBar(R.string.more_menu_my_profile) {
                viewModel.back()
            }
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()) {
                // The header shows the profile's full name, and tapping it goes to name editing
                // through the view model.
                TitleRow(state.profile.fullName) {
                    viewModel.navigateToNameEdit()
                }

                // Medications use EditProfileActivity.FieldToEdit through profileEditClicked,
                // while birthday, sex and ethnicity use the account-creation FieldToEdit through
                // profileFieldClicked, so these rows go through two different enums and entry
                // points.
                SettingRow(
                    icon = R.drawable.ic_my_medication,
                    title = stringResource(id = R.string.medication),
                    description = formatter.formatMedications(state.profile.medications),
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        ProfileNavUtils.profileEditClicked(
                            activity,
                            EditProfileActivity.FieldToEdit.MEDICATIONS
                        )
                    },
                    showNextArrow = true
                )
                LineDivider()


                // The height row shows the string computed at the top of this function and leaves
                // navigation to the view model.
                SettingRow(
                    icon = R.drawable.ic_icon_height,
                    title = stringResource(id = R.string.height),
                    description = height,
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        viewModel.navigateToHeight()
                    },
                    showNextArrow = true
                )
                LineDivider()

                // An empty date of birth is shown as blank instead of being passed to formatShort.
                SettingRow(
                    icon = R.drawable.ic_birthday,
                    title = stringResource(id = R.string.date_of_birth),
                    description = if (state.profile.dateOfBirth.isEmpty()) "" else VisibleDateFormats.formatShort(state.profile.dateOfBirth),
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        ProfileNavUtils.profileFieldClicked(
                            activity,
                            FieldToEdit.BIRTHDAY
                        )
                    },
                    showNextArrow = true
                )
                LineDivider()

                SettingRow(
                    icon = R.drawable.ic_sex,
                    title = stringResource(id = R.string.sex),
                    description = formatter.format(state.profile.sex),
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        ProfileNavUtils.profileFieldClicked(
                            activity,
                            FieldToEdit.GENDER
                        )
                    },
                    showNextArrow = true
                )
                LineDivider()

                SettingRow(
                    icon = R.drawable.ic_ethnicity,
                    title = stringResource(id = R.string.ethnicity),
                    description = formatter.format(state.profile.ethnicity),
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        ProfileNavUtils.profileFieldClicked(
                            activity,
                            FieldToEdit.ETHNICITY
                        )
                    },
                    showNextArrow = true
                )
                LineDivider()

                // This gap separates the personal details above from the account rows below.
                Spacer(modifier = Modifier.size(20.dp))

                // The email row has an empty action and no arrow, so it is display-only; a null
                // email shows as blank.
                SettingRow(
                    icon = R.drawable.ic_contact_us,
                    title = stringResource(id = R.string.email_address),
                    description = state.user.email ?: "",
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {},
                    showNextArrow = false
                )
                LineDivider()

                SettingRow(
                    icon = R.drawable.ic_phone,
                    title = stringResource(id = R.string.phone),
                    description = state.profile.phone,
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        viewModel.navigateToPhoneEdit()
                    },
                    showNextArrow = true
                )
                LineDivider()

                // The password row always shows a placeholder string, never the real value.
                SettingRow(
                    icon = R.drawable.ic_password,
                    title = stringResource(id = R.string.password),
                    description = stringResource(R.string.password_placeholder),
                    descTextColor = AppTheme.colors.colorBlack,
                    action = {
                        state.user.email?.let { viewModel.navigateToForgotPassword(it) }
                    },
                    showNextArrow = true
                )
                LineDivider()

                Spacer(Modifier.size(50.dp))
                // In hub mode the sign-out button is not composed at all.
                if (!state.hubMode) Box(Modifier.align(Alignment.CenterHorizontally)) {
                    // While the state is LoggingOut, the button shows its loading state, drawn
                    // from the flag computed in MyProfileUi.
                    SecondaryButton(
                        onClick = An.click("signOut") {
                            viewModel.onLogOutClick()
                        },
                        modifier = Modifier.padding(bottom = 20.dp),
                        contentColor = AppTheme.colors.colorRed,
                        loading = loggingOut,
                        content = { Text(text = stringResource(id = R.string.more_menu_sign_out)) }
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width clickable row with the profile icon, the name cut to one line with an
 * ellipsis, and a trailing chevron.
 */
@Composable
private fun TitleRow(
    title: String,
    onClick: () -> Unit = {}
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = 18.dp
            )
            .clickable(onClick = An.click("changeName") {
                onClick()
            }),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_profile),
            modifier = Modifier
                .size(50.dp),
            contentDescription = title
        )
        Text(
            title,
            Modifier
                .padding(
                    start = 32.dp,
                    top = 8.dp,
                    end = 16.dp
                )
                .weight(1.5f),
            color = AppTheme.colors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.textNormal20h24
        )
        // Padding is applied after the 32dp size, so the chevron is drawn in the lower 16dp of its
        // box, which pushes it down next to the name.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = stringResource(id = R.string.device),
            modifier = Modifier
                .size(32.dp)
                .padding(top = 16.dp),
        )
    }
}
