/*
 * Shows a panel with rounded top corners that asks the user for precise location access, driven by
 * a ForcePermissionsViewModel. The view model's eventStateObserve flow is collected as Compose
 * state. When that state is REQUEST_LOCATION, the system prompt for ACCESS_FINE_LOCATION is
 * launched, and a denial is reported back through backDone. The Continue button calls
 * clickContinue and the system back gesture calls back, so the view model decides what follows in
 * both cases.
 */
package com.callefen.aria.feature.forcedpermission

import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import timber.log.Timber

@Composable
fun ForcedPermissionsDialog(viewModel: ForcePermissionsViewModel) {
	BackHandler {
		viewModel.back()
		viewModel.back()
	}
	val state = viewModel.eventStateObserve.collectAsState()

	// Registered for this composition and kept across recompositions; the callback receives
	// whether the user granted the permission.
	val requestPermissionLauncher = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.RequestPermission()
	) { isGranted: Boolean ->
		Timber.d("forced location granted = $isGranted")
		// Only a denial is passed back to the view model; a grant is only logged.
		if (isGranted.not()) {
			viewModel.backDone()
		}
	}

	// This runs in the composable body, so the prompt is launched on each recomposition while the
	// state stays REQUEST_LOCATION. NEED_PERMISSION only logs, and any other state adds no side
	// effect.
	when (state.value) {
		ForcePermissionsViewModel.UiState.REQUEST_LOCATION -> {
			Timber.d("REQUEST_LOCATION")
			requestPermissionLauncher.launch(ACCESS_FINE_LOCATION)
		}
		ForcePermissionsViewModel.UiState.NEED_PERMISSION -> {
			Timber.d("show permission dialog")
		}
		else -> {}
	}

	ConstraintLayout(modifier = Modifier
		.clip(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
		.fillMaxWidth()
	) {
		// The column is built upward from the bottom: the button sits 45dp above the parent
		// bottom, the description 32dp above the button, and the image 45dp above the description.
		val (title, image, description, continueButton) = createRefs()

		Text(
			modifier = Modifier
				.testTag("allowBackgroundSync")
				.constrainAs(title) {
					// Linked to both the parent top and the image top, so the title is centred in
					// the space between them, with 20dp side margins.
					top.linkTo(parent.top, 20.dp)
					bottom.linkTo(image.top, 32.dp)
					start.linkTo(parent.start, 20.dp)
					end.linkTo(parent.end, 20.dp)
					width = Dimension.fillToConstraints
				}
				.fillMaxWidth(),
			text = stringResource(R.string.aos_background_permission_title),
			textAlign = TextAlign.Center,
			style = AppTheme.typography.h2.medium,
		)
		Image(
			modifier = Modifier
				.constrainAs(image) {
					// The image has no top constraint, so its vertical position depends only on
					// the description below it.
					bottom.linkTo(description.top, 45.dp)
					start.linkTo(parent.start, 20.dp)
					end.linkTo(parent.end, 20.dp)
					width = Dimension.fillToConstraints
				}
				.testTag("battery"),
			painter = painterResource(id = R.drawable.ic_background_location_permission_big),
			contentDescription = "Battery"
		)
		Text(
			modifier = Modifier
				.testTag("pleaseGiveLocation")
				.constrainAs(description) {
					bottom.linkTo(continueButton.top, 32.dp)
					start.linkTo(parent.start, 20.dp)
					end.linkTo(parent.end, 20.dp)
					width = Dimension.fillToConstraints
				}
				.fillMaxWidth(),
			text = stringResource(R.string.background_permission_reason),
			textAlign = TextAlign.Center,
			style = AppTheme.typography.h4.reg,
		)

		val buttonString = stringResource(id = R.string.continue1)
		PrimaryButton(
			modifier = Modifier
				.testTag("continue")
				.constrainAs(continueButton) {
					// This is the only element anchored to the parent bottom; with no side margins
					// and a fixed 200dp width, it stays horizontally centred.
					bottom.linkTo(parent.bottom, 45.dp)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				}
				.width(200.dp),
			content = {
				androidx.compose.material3.Text(
					modifier = Modifier.padding(5.dp),
					text = buttonString,
					color = Color.White,
					overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
					maxLines = 1,
					style = AppTheme.typography.h5.bold,
				)
			},
			onClick = {
				viewModel.clickContinue()
			}
		)
	}
}
