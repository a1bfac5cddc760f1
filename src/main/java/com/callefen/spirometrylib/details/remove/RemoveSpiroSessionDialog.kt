/*
 * Shows a confirmation dialog for deleting tests, bound to a RemoveSessionViewModel and the id
 * passed in. The approve button calls onDelete(id) and shows a spinner while the view model's
 * state reports isLoading. The cancel button and the system back gesture both call back(). The
 * layout stacks the message, approve and cancel buttons from top to bottom, with the top corners
 * rounded.
 */
package com.callefen.spirometrylib.details.remove

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.common.ui.SecondaryButton
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import com.callefen.spirometrylib.R

@Composable
internal fun RemoveDeviceDialog(
    viewModel: RemoveSessionViewModel,
    id: String
) {
    // Collecting the observed state makes the dialog recompose on each emission; only isLoading is
    // read here.
    val state by viewModel.observe.collectAsState()
    // Routes system back to the same back() call as the cancel button, so both ways of dismissing
    // act alike.
    BackHandler { viewModel.back() }
    ConstraintLayout(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .fillMaxWidth()
    ) {
        val (message, approveButton, cancelButton) = createRefs()
        Text(
            text = stringResource(R.string.delete_tests),
            modifier = Modifier
                .constrainAs(message) {
                    // The message sits 70dp below the top and 45dp above the approve button, so it
                    // pushes the buttons down.
                    top.linkTo(parent.top, 70.dp)
                    bottom.linkTo(approveButton.top, 45.dp)
                    start.linkTo(parent.start, 20.dp)
                    end.linkTo(parent.end, 20.dp)
                    // fillToConstraints sizes the width to the space between the 20dp start and
                    // end margins.
                    width = Dimension.fillToConstraints

                }
                .fillMaxWidth(),
            style = AppTheme.typography.h4.reg,
            textAlign = TextAlign.Center,
        )
        SecondaryButton(
            modifier = Modifier
                .constrainAs(approveButton) {
                    // The buttons hang from the bottom: cancel is 45dp above the bottom edge and
                    // approve is 20dp above cancel.
                    bottom.linkTo(cancelButton.top, 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .width(200.dp),
            contentColor = AppTheme.colors.error.s700,
            loading = state.isLoading,
            onClick = { viewModel.onDelete(id) }
        ) {
            Text(
                text = stringResource(R.string.approve),
                style = AppTheme.typography.h4.bold
            )
        }
        PrimaryButton(
            modifier = Modifier
                .constrainAs(cancelButton) {
                    bottom.linkTo(parent.bottom, 45.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .width(200.dp),
            loading = false,
            onClick = viewModel::back
        ) {
            Text(
                text = stringResource(R.string.cancel_button_text),
                style = AppTheme.typography.h4.bold
            )
        }
    }
}
