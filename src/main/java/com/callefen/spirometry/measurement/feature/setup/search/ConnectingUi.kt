/*
 * Renders the device-connection screen by reading the view model's state and choosing a scaffold
 * and content for each ConnectingUiState variant. ConnectingUi starts connecting once through an
 * effect, keeps a single back-confirmation dialog helper, and places the state-driven content
 * inside PermissionsAware. While connecting, back goes through the confirmation dialog. Update and
 * pairing states show progress with no buttons, success waits for an animation before calling
 * onSuccess, and each failure state routes back to onRetry. UpdatingContent, SuccessContent and
 * FailureContent take defaulted parameters, so the private preview functions can call them without
 * a view model.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmBackDialog
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldNoButtons
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.setup.permissions.PermissionsAware
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.BulletTextGroup
import com.callefen.spirometry.measurement.utils.ui.ImageAndHeaderGroup
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.SecondaryButton

@Composable
fun ConnectingUi(viewModel: ConnectingViewModel) {
    // The constant string key makes the effect launch when ConnectingUi enters composition and not
    // again on recomposition. It runs again only if this composable leaves composition and comes
    // back.
    LaunchedEffect(key1 = "ensure connecting") {
        viewModel.ensureConnecting()
    }

    // remember keeps one ConfirmBackDialog, built from the view model and the abort text, across
    // recompositions. The Connecting scaffold therefore gets the same backHandler each time.
    val confirmBackDialog = remember {
        ConfirmBackDialog(
            viewModel,
            R.string.connecting_abort_dialog_text,
        )
    }

    PermissionsAware {
        // collectAsState recomposes this block on each emission of viewModel.state. The delegated
        // read gives the latest value.
        val state by viewModel.state.collectAsState()
        // Copying the delegated state into a local val lets each branch smart-cast it, which a
        // delegated property cannot do. UpdatingContent then receives the concrete subtype.
        when (val uiState = state) {
            is ConnectingUiState.Connecting -> {
                // Only the Connecting state routes back through confirmBackDialog.backHandler, so
                // leaving mid-connection asks for confirmation first.
                SpirometryScaffoldTop(
                    isBack = true,
                    action = confirmBackDialog.backHandler,
                ) {
                    ConnectingContent()
                }
            }
            is ConnectingUiState.Updating,
            is ConnectingUiState.UpdateState,
            is ConnectingUiState.Pairing -> {
                // Three states share one content, and UpdatingContent tells them apart itself:
                // UpdateState draws a percent ring, Updating and Pairing draw a spinner, and
                // Pairing swaps the warning list. The no-buttons scaffold offers no back action in
                // any of them.
                SpirometryScaffoldNoButtons { UpdatingContent(uiState) }
            }
            is ConnectingUiState.UpdateSuccess -> {
                SpirometryScaffoldNoButtons {
                    // onSuccess is handed over as the callback for the end of the success
                    // animation, not called on entering this state.
                    SuccessContent {
                        viewModel.onSuccess()
                    }
                }
            }
            is ConnectingUiState.UpdateFailure -> SpirometryScaffoldTop(
                isBack = true,
                action = { viewModel.onRetry() }
            ) {
                // Back and "Try again" both call onRetry. Only the Close button calls
                // onBackConfirm.
                FailureContent(
                    retry = { viewModel.onRetry() },
                    quit = { viewModel.onBackConfirm() }
                )
            }

            is ConnectingUiState.SignatureFailed -> {
                // This error state and the three below all map back to onRetry instead of leaving
                // the screen.
                SpirometryScaffoldTop(
                    isBack = true,
                    action = { viewModel.onRetry() }
                ) {
                    // Receives the whole view model rather than separate callbacks, as do the
                    // three contents below, unlike FailureContent.
                    SignatureMismatchContent(viewModel)
                }
            }

            is ConnectingUiState.BatteryTooLow -> {
                SpirometryScaffoldTop(
                    isBack = true,
                    action = { viewModel.onRetry() }
                ) {
                    BatteryWarningContent(viewModel)
                }
            }

            is ConnectingUiState.TimeoutConnecting -> {
                SpirometryScaffoldTop(
                    isBack = true,
                    action = { viewModel.onRetry() }
                ) {
                    ConnectingTimeoutContent(viewModel)
                }
            }

            is ConnectingUiState.ConnectionFailed -> {
                SpirometryScaffoldTop(
                    isBack = true,
                    action = { viewModel.onRetry() }
                ) {
                    ConnectionFailedContent(viewModel)
                }
            }
        }
    }
}

/**
 * Shows only the connecting header in a 40dp-padded column aligned to the top start.
 */
@Composable
private fun ConnectingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ImageAndHeaderGroup(
            text = stringResource(id = R.string.connecting_dot),
            image = {
            }
        )
    }
}

/**
 * The default of Updating lets callers omit the state and get the spinner with the three Bluetooth
 * warnings.
 */
@Composable
internal fun UpdatingContent(state: ConnectingUiState = ConnectingUiState.Updating) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageAndHeaderGroup(
            text = stringResource(id = R.string.spirometer_updating_label),
            image = {
                if (state is ConnectingUiState.UpdateState) {
                    // Both rings are 113dp and stacked in one Box. The first, at progress 1f,
                    // draws a full light track, and the second draws state.progress over it in the
                    // primary colour. For example, progress 0.4f fills 40% of the circle over the
                    // light ring.
                    Box(
                        modifier = Modifier.size(113.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        CircularProgressIndicator(
                            progress = 1f,
                            modifier = Modifier.size(113.dp),
                            color = ColorPalette.blueLight,
                            strokeWidth = 3.dp,
                        )
                        CircularProgressIndicator(
                            progress = state.progress,
                            modifier = Modifier.size(113.dp),
                            color = AppTheme.colors.primary,
                            strokeWidth = 3.dp,
                        )
                        Row(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The number comes from state.percent and the ring from
                            // state.progress, two separate fields. The text is percent.toString()
                            // with no formatting, and the smaller percent symbol sits 5dp lower
                            // beside it.
                            Text(
                                text = state.percent.toString(),
                                modifier = Modifier.padding(start = 5.dp),
                                style = AppTheme.typography.textNormal30,
                            )
                            Text(
                                text = stringResource(id = R.string.symbol_percent),
                                modifier = Modifier.padding(top = 5.dp),
                                style = AppTheme.typography.textNormal16h20,
                            )
                        }
                    }
                } else {
                    // Updating and Pairing get an indeterminate spinner of the same 113dp size, so
                    // the header keeps its place when the state switches to UpdateState.
                    CircularProgressIndicator(
                        modifier = Modifier.size(113.dp),
                        color = AppTheme.colors.primary,
                        strokeWidth = 3.dp,
                    )
                }
                Spacer(modifier = Modifier.height(34.dp))
            }
        )
        // let only passes the fillMaxHeight modifier into the Column, which is the same as passing
        // it directly.
        Modifier
            .fillMaxHeight()
            .let { modifier ->
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Spacer(modifier = Modifier.height(12.dp))
                    // Pairing shows the single pairing warning. Updating and UpdateState show the
                    // three Bluetooth warnings.
                    if (state is ConnectingUiState.Pairing) {
                        BulletTextGroup(
                            stringResource(id = R.string.firmware_update_warning_pair),
                        )
                    } else {
                        BulletTextGroup(
                            stringResource(id = R.string.bluetooth_connection_warning_app),
                            stringResource(id = R.string.bluetooth_connection_warning_nearby),
                            stringResource(id = R.string.bluetooth_connection_warning_batteries),
                        )
                    }
                }
            }
    }
}

/**
 * The empty default callback lets the preview render this content without a view model.
 */
@Composable
internal fun SuccessContent(
    onSuccessDisplayed: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // composition.value stays null until the raw resource is loaded.
        // animateLottieCompositionAsState uses its default single iteration, so its progress
        // reaches 1f once and stays there, while LottieAnimation, given no progress, loops its own
        // playback forever. The check below therefore sees the end of the first play even though
        // the visible animation keeps repeating.
        ImageAndHeaderGroup(
            text = stringResource(id = R.string.firmware_update_success_header),
            image = {
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.done_success))
                val progress = animateLottieCompositionAsState(composition = composition.value)
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier.size(114.dp),
                    iterations = LottieConstants.IterateForever,
                )
                // Notify once the animation has played through
                if (progress.progress == 1f) {
                    // Called from an effect, so onSuccess is reached once however often this
                    // recomposes with progress at 1f.
                    LaunchedEffect(Unit) {
                        // The callback runs in the effect's coroutine after composition, not
                        // during the composable call itself.
                        onSuccessDisplayed()
                    }
                }
            },
        )
    }
}

/**
 * retry and quit default to no-ops so the preview can call this with no arguments.
 */
@Composable
internal fun FailureContent(
    retry: () -> Unit = {},
    quit: () -> Unit = {}
) {
    // Arrangement.Bottom pushes the header, message and buttons to the bottom of the screen. The
    // outer 16dp padding plus the inner 34dp or 36dp insets puts the header 50dp and the message
    // 52dp from each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 34.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ImageAndHeaderGroup(
                text = stringResource(id = R.string.firmware_update_error_header),
                image = {
                },
            )
        }
        Text(
            text = stringResource(id = R.string.firmware_update_error_message),
            modifier = Modifier.padding(start = 36.dp, end = 36.dp, top = 16.dp, bottom = 16.dp),
            style = AppTheme.typography.textNormal14h18,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Each click goes through clickWithTracking with its own label, "tryAgain" here and "quit"
        // below, which wraps the callback.
        PrimaryButton(
            text = stringResource(id = R.string.try_again),
            onClick = clickWithTracking("tryAgain") { retry() },
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Unlike PrimaryButton, this button gets fillMaxWidth with 36dp side insets and a red
        // accent border. In ConnectingUi its quit callback is onBackConfirm.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, end = 36.dp),
            onClick = clickWithTracking("quit") { quit() },
            border = BorderStroke(1.dp, AppTheme.colors.redAccent),
        ) {
            Text(text = stringResource(id = R.string.close))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Each preview wraps one content in DefaultNuvoTheme and uses its default arguments.
 */
@Composable
private fun PreviewConnecting() {
    DefaultNuvoTheme {
        ConnectingContent()
    }
}

@Composable
private fun PreviewUpdating() {
    DefaultNuvoTheme {
        // Passing Updating explicitly shows the indeterminate spinner and the three Bluetooth
        // warnings.
        UpdatingContent(ConnectingUiState.Updating)
    }
}

@Composable
private fun PreviewSuccess() {
    DefaultNuvoTheme {
        SuccessContent()
    }
}

@Composable
private fun PreviewFailure() {
    DefaultNuvoTheme {
        FailureContent()
    }
}
