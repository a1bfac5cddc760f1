/*
 * Shows a prompt asking for the user's sex, with two side-by-side cards to choose from. EnterSex
 * links the screen to ProfileEditViewModel: it hands over the view model's shared SexUiState and
 * uses saveEntry as the completion callback. Tapping a card writes isMale on that state object and
 * then passes the same object to the callback, so each tap saves at once. Both cards read isMale,
 * so the highlight follows whatever value the state holds.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.SideBySide

@Composable
fun EnterSex(viewModel: ProfileEditViewModel) {
    EnterSexContent(
        stateHolder = viewModel.stateHolder.sexUiState,
        done = viewModel::saveEntry
    )
}

/**
 * The done parameter defaults to a no-op, so this content can be rendered on its own without a
 * view model.
 */
@Composable
fun EnterSexContent(
    stateHolder: SexUiState,
    done: (BottomSheetUiState) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderText(
            text = stringResource(R.string.profile_input_prompt_sex),
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // The three weights add up to 1 and share the height left after the header: 1/8 goes to
        // empty space above, 1/4 to the cards and 5/8 to empty space below.
        Spacer(modifier = Modifier.weight(0.125f))
        SideBySide(
            modifier = Modifier.weight(0.25f),
            columns = *arrayOf<@Composable ColumnScope.() -> Unit>(
                {
                    SelectableCard(
                        text = stringResource(R.string.profile_sex_female),
                        selected = stateHolder.isMale == false,
                        image = {
                            Icon(
                                painterResource(R.drawable.ic_female),
                                contentDescription = "female icon",
                                tint = if (stateHolder.isMale == false) AppTheme.colors.onPrimary else AppTheme.colors.onPrimaryDark
                            )
                        },
                        onSelect = {
                            stateHolder.isMale = false
                            done(stateHolder)
                        },
                    )
                },
                {
                    SelectableCard(
                        text = stringResource(R.string.profile_sex_male),
                        selected = stateHolder.isMale == true,
                        image = {
                            Icon(
                                painterResource(R.drawable.ic_male),
                                contentDescription = "male icon",
                                tint = if (stateHolder.isMale == true) AppTheme.colors.onPrimary else AppTheme.colors.onPrimaryDark
                            )
                        },
                        onSelect = {
                            stateHolder.isMale = true
                            done(stateHolder)
                        },
                    )
                }
            )
        )
        Spacer(modifier = Modifier.weight(0.625f))
    }
}

/**
 * Draws one tappable card that acts as a radio option, and inverts its colours when selected.
 */
@Composable
private fun SelectableCard(
    text: String,
    selected: Boolean,
    image: @Composable () -> Unit,
    onSelect: () -> Unit,
) {
    val modifier = Modifier
        .height(120.dp)
        .fillMaxWidth()
        .selectable(
            selected = selected,
            role = Role.RadioButton,
            onClick = clickWithTracking("sexSelected", onClick = onSelect),
        )
    val shape = RoundedCornerShape(4.dp)
    val elevation = 4.dp
    // When selected, the background becomes primary and the label switches to the background
    // colour, which keeps the text readable against the filled card.
    val backgroundColor = if (selected) AppTheme.colors.primary else AppTheme.colors.background
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = elevation,
    ) {
        Box(modifier = Modifier.padding(12.dp)) {
            Text(
                text = text,
                color = if (selected) AppTheme.colors.background else AppTheme.colors.textOnBackground,
                style = AppTheme.typography.textBold14h16,
            )
        }
        // Inside the Card both Boxes are stacked on top of each other, so the label sits in the
        // padded top-left corner over the centred icon.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            image()
        }
    }
}
