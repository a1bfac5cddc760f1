/*
 * Shows a full-screen update prompt with an illustration, an explanatory message and a button that
 * opens the store listing. The three children sit in a ConstraintLayout and are stacked upward
 * from the bottom edge, so the button's position decides where the text and image land. The click
 * handler uses the Context captured from LocalContext during composition to start a view intent.
 */
package com.callefen.aria.view.welcome

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.AriaNuvoTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An

@Composable
fun ForceUpdateContent() {
    // Read during composition because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .background(AppTheme.colors.onPrimary)
            .fillMaxSize()
    ) {
        // One reference per child, since each constrainAs below anchors to another child through
        // these refs.
        val (image, updateButton, updateAppText) = createRefs()

        Image(
            painter = painterResource(R.drawable.ic_app_update),
            contentDescription = null,
            modifier = Modifier.constrainAs(image) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Sits 25dp above the message and has no top constraint, so it is placed relative
                // to the stack rather than the top of the screen.
                bottom.linkTo(updateAppText.top, margin = 25.dp)
            }
        )

        Text(
            text = stringResource(id = com.callefen.common.ui.R.string.force_upgrade_description),
            modifier = Modifier
                .constrainAs(updateAppText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(updateButton.top, margin = 25.dp)
                }
                .padding(start = 25.dp, end = 25.dp),
            style = AppTheme.typography.textNormal14,
            textAlign = TextAlign.Center
        )

        PrimaryButton(
            // Tracked click that opens the app's store page
            onClick = An.click("forceUpdate") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=com.example.app")
                context.startActivity(intent)
            },
            modifier = Modifier
                .padding(50.dp)
                .constrainAs(updateButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Stretches the button between the parent's start and end, and the 50dp
                    // padding on each side leaves the visible button 100dp narrower than the
                    // screen.
                    width = Dimension.fillToConstraints
                }
        ) {
            Text(text = stringResource(id = com.callefen.common.ui.R.string.force_upgrade_button))
        }
    }
}

@Preview
@Composable
fun PreviewForceUpdate() {
    // Wraps the content in the app theme so that AppTheme colors and typography resolve in the
    // preview.
    AriaNuvoTheme {
        ForceUpdateContent()
    }
}
