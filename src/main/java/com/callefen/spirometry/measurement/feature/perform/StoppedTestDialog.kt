/*
 * Builds the stopped-test dialog on the shared ConfirmDialog, taking its title, message and button
 * labels from string resources. A preview calls it with stub callbacks.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog

/**
 * The confirm button is labelled quit and calls onQuit. The restart label is the cancel text, and
 * onDismiss is wired to onRestart.
 */
@Composable
internal fun TestStoppedErrorDialog(
  modifier: Modifier = Modifier,
  error: String? = null,
  onRestart: () -> Unit,
  onQuit: () -> Unit,
) = ConfirmDialog(
  title = stringResource(R.string.dialog_something_went_wrong_title),
  message = stringResource(R.string.dialog_something_went_wrong_description),
  confirmText = stringResource(R.string.quit),
  cancelText = stringResource(R.string.restart),
  onConfirm = onQuit,
  onDismiss = onRestart,
  analyticsName = "testStoppedDialog",
  modifier = modifier,
)

@Composable
private fun PreviewConfirmDialog() =
  TestStoppedErrorDialog(modifier = Modifier, error = "preview error", onRestart = {}, onQuit = {})
