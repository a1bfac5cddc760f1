/*
 * Shows a success screen that plays a success sound once, draws a white-to-light gradient
 * background and plays a Lottie success animation once. With autoClose set, the view model is
 * asked to navigate to the profile when the animation finishes. Otherwise a thank-you title and a
 * continue button are shown, and the button opens MainActivity with a fade-in transition.
 */
package com.callefen.aria.feature.account

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.aria.R
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.view.main.MainActivity
import com.callefen.common.ui.PrimaryButton
import com.callefen.shared.sound.NuvoSoundPlayer
import com.callefen.shared.theme.AppTheme

@Composable
internal fun SuccessUi(viewModel: AccountViewModel, autoClose: Boolean = false) {

	// If the composition is not hosted in an Activity, nothing is drawn and no sound plays,
	// because both the sound player and the button need an Activity.
	val activity = LocalContext.current as? Activity ?: return
	val colors = listOf(
		colorResource(id = R.color.white),
		colorResource(id = R.color.light_gradient_end)
	)

	// The constant key makes the sound play once when the screen enters composition, not on every
	// recomposition.
	LaunchedEffect("play success") {
		NuvoSoundPlayer.playSuccess(activity)
	}

	// Ending the gradient at Offset.Infinite stretches it diagonally from the top-left to the
	// bottom-right corner of the layout.
	ConstraintLayout(
		modifier = Modifier
			.fillMaxWidth()
			.fillMaxHeight()
			.background(
				brush = Brush.linearGradient(
					colors,
					start = Offset.Zero,
					end = Offset.Infinite
				)
			),
	) {
		val (lottieRef, buttonRef, textRef) = createRefs()

		val compositionResult: LottieCompositionResult = rememberLottieComposition(
			LottieCompositionSpec.RawRes(
				com.callefen.question.R.raw.anim_generic_success
			)
		)

		// With default settings the animation plays a single time, so progress rises from 0 to 1
		// and stays at 1; it stays at 0 until the composition has loaded.
		val progress by animateLottieCompositionAsState(
			composition = compositionResult.value,
		)

		// Progress reaches exactly 1.0f only at the end of the single play, and the constant
		// effect key keeps later recompositions from navigating again.
		if (progress == 1.0f) {
			if (autoClose) {
				LaunchedEffect("Auto-close once") {
					viewModel.navigateToProfile()
				}
			}
		}

		Box(
			modifier = Modifier
				.constrainAs(lottieRef) {
					top.linkTo(parent.top, 100.dp)
					start.linkTo(parent.start, 25.dp)
					end.linkTo(parent.end, 25.dp)
				},
			contentAlignment = Alignment.TopStart
		) {
			LottieAnimation(
				composition = compositionResult.value,
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 5.dp, end = 5.dp)
					.size(300.dp)
			)
		}

		// In autoClose mode no title or button is drawn, so the screen leaves only through the
		// navigation above.
		if (!autoClose) {
			Text(
				text = stringResource(id = com.callefen.common.ui.R.string.thank_you),
				modifier = Modifier.constrainAs(textRef) {
					top.linkTo(lottieRef.bottom, 25.dp)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				},
				color = AppTheme.colors.primary.s600,
				textAlign = TextAlign.Center,
				style = AppTheme.typography.h1
			)

			Box(
				modifier = Modifier
					.constrainAs(buttonRef) {
						bottom.linkTo(parent.bottom, 34.dp)
						start.linkTo(parent.start, 20.dp)
						end.linkTo(parent.end, 20.dp)
					},
				contentAlignment = Alignment.TopStart
			) {
				val continueText = stringResource(id = com.callefen.common.ui.R.string.continue1)
				// The button starts MainActivity directly and does not go through the view model.
				PrimaryButton(
					onClick = {
						MainActivity.start(activity, fadeIn())
					},
					modifier = Modifier.width(240.dp),
					content = {
						Text(
							text = continueText,
							style = com.callefen.common.ui.AppTheme.typography.textNormal16
						)
					}
				)
			}
		}
	}
}
