/*
 * Shows a bottom-sheet style prompt that asks the user to confirm removing a device. The dialog
 * reads its loading flag from the view model's UI state and hands both decisions back to it:
 * approve calls removeDevice(), while cancel and the system back press call back(). The three
 * children are stacked upward from the bottom edge, so the dialog's height comes from their sizes
 * and margins.
 */
package com.callefen.ixrovik.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text as M3Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.shared.widget.PrimaryButton

 /**
  * A Material3 label for a button row: white bold text kept to one line, so a long translation
  * ends in an ellipsis instead of wrapping.
  */
 val removeDevicePrimaryLabel: @Composable RowScope.() -> Unit = {
     M3Text(
         stringResource(R.string.remove),
         modifier = Modifier.padding(5.dp),
         color = Color.White,
         style = AppTheme.typography.h5.bold,
         softWrap = false,
         maxLines = 1,
         overflow = TextOverflow.Ellipsis
     )
 }

/**
 * Matches the remove label in style and line handling, but shows the cancel string in primary
 * s700, a colour that stays readable on a light background.
 */
val removeDeviceSecondaryLabel: @Composable RowScope.() -> Unit = {
    M3Text(
        stringResource(R.string.cancel),
        modifier = Modifier.padding(5.dp),
        color = AppTheme.colors.primary.s700,
        style = AppTheme.typography.h5.bold,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun RemoveDeviceDialog(viewModel: IxrovikDeviceRemoveViewModel) {
	// collectAsState recomposes the dialog each time the view model emits a new state; only the
	// loading flag is read here.
	val uiState by viewModel.observeUiState.collectAsState()

	// This handler intercepts the system back press, so back() runs from it as well as from the
	// cancel button.
	BackHandler(enabled = true) {
		viewModel.back()
	}

	ConstraintLayout(
		modifier = Modifier
			.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
			.fillMaxWidth()
	) {
		val (text, approveButton, cancelButton) = createRefs()

		Text(
			text = stringResource(R.string.remove_inhaler_device),
			modifier = Modifier
				.constrainAs(text) {
					// Top and bottom links fix the text 70dp below the top and 45dp above the
					// approve button, so the text sets how much room sits above the buttons.
					top.linkTo(parent.top, 70.dp)
					bottom.linkTo(approveButton.top, 45.dp)
					start.linkTo(parent.start, 20.dp)
					end.linkTo(parent.end, 20.dp)
					width = Dimension.fillToConstraints
				}
				.fillMaxWidth(),
			textAlign = TextAlign.Center,
			style = AppTheme.typography.h4.reg,
		)

		// The loading flag from the state is passed straight to the button while the removal runs.
		PrimaryButton(
			loading = uiState.loading,
			onClick = { viewModel.removeDevice() },
			modifier = Modifier
				.constrainAs(approveButton) {
					bottom.linkTo(cancelButton.top, 20.dp)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				}
				.width(200.dp),
		) {
			Text(text = stringResource(R.string.approve))
		}

		SecondaryButton(
			onClick = { viewModel.back() },
			modifier = Modifier
				.constrainAs(cancelButton) {
					// The cancel button is anchored 45dp above the bottom, and the approve button
					// is linked 20dp above it.
					bottom.linkTo(parent.bottom, 45.dp)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				}
				.width(200.dp),
		) {
			Text(text = stringResource(R.string.cancel))
		}
	}
}
