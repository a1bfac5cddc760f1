/*
 * Shows a "device in use" dialog with rounded top corners, containing a title, a sensor image, a
 * description and a close button. The layout is pinned to the parent from the bottom up: the
 * button sits against the bottom edge, the description rests on the button, and the image rests on
 * the description. The title hangs from the top edge down to the image. The image comes from the
 * view model's deviceSetupType, and the close button ends by calling viewModel.back().
 */
package com.callefen.ixrovik.setup.add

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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.ixrovik.setup.SensorType
import com.callefen.shared.widget.PrimaryButton

/**
 * It is typed as a RowScope lambda so it can be passed straight in as the button's content slot.
 * Because it is limited to one ellipsized line, a long translated label is cut short instead of
 * wrapping.
 */
internal val closeButtonLabel: @Composable (RowScope.() -> Unit) = {
    M3Text(
        text = stringResource(id = R.string.close),
        modifier = Modifier.padding(5.dp),
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h5.bold,
    )
}

@Composable
internal fun DeviceInUseDialog(
    viewModel: DeviceInUseViewModel,
) {
    ConstraintLayout(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .fillMaxWidth()
    ) {
        // All references are created up front so a constraint can point at a sibling composed
        // later, such as the title linking to mainImage.
        val (
            title,
            mainImage,
            description,
            actionButton
        ) = createRefs()

        Text(
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top, 20.dp)
                    // The title's bottom links to the image's top, so the gap between the title
                    // and the image is the one link that joins the top-anchored and
                    // bottom-anchored parts.
                    bottom.linkTo(mainImage.top, 25.dp)
                    start.linkTo(parent.start, 20.dp)
                    end.linkTo(parent.end, 20.dp)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            text = stringResource(R.string.hailie_in_use_error_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h2.medium,
        )

        // forModel can return null when the model matches no known SensorType, and then the fixed
        // drawable below is used instead.
        val inHailieType = SensorType.forModel(viewModel.deviceSetupType)
        //use default if null
        val img = inHailieType?.selectSensorImage ?: R.drawable.selectsensor_bevespi
        Image(
            painter = painterResource(img),
            contentDescription = "deviceInUse",
            modifier = Modifier.constrainAs(mainImage) {
                // The image has no top link, so its height position follows only from the
                // description and button stacked beneath it.
                bottom.linkTo(description.top, 25.dp)
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
                width = Dimension.fillToConstraints
            }
        )

        Text(
            modifier = Modifier
                .constrainAs(description) {
                    bottom.linkTo(actionButton.top, 20.dp)
                    start.linkTo(parent.start, 20.dp)
                    end.linkTo(parent.end, 20.dp)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            text = stringResource(R.string.hailie_in_use_error_body),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h4.reg,
        )

        PrimaryButton(
            modifier = Modifier
                .constrainAs(actionButton) {
                    // The button is the only element tied to the parent's bottom. Linking both
                    // start and end with no margin centers its fixed 200dp width.
                    bottom.linkTo(parent.bottom, 25.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .width(200.dp),
            onClick = viewModel.an.logClick("inUseCLose") {
                viewModel.back()
            },
        ) {
            closeButtonLabel()
        }
    }
}
