/*
 * Draws the pairing-failed screen: a centred title, a block of instruction text and one "try
 * again" button. The view model supplies both the logger and the callback. The button's handler
 * and the disabled back handler both lead to the view model's back(), so trying again means
 * leaving this screen rather than retrying pairing here.
 */
package com.callefen.ixrovik.setup.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import androidx.compose.foundation.layout.RowScope

@Suppress("MagicNumber")
@Composable
internal fun IxrovikPairingFailed(viewModel: IxrovikPairingFailedViewModel) {
    // Registered but disabled, so system back is not intercepted here
    BackHandler(enabled = false, onBack = { viewModel.back() })
    // wrapContentHeight lets the column be only as tall as its children, and the 20dp padding
    // applies on every side around the title and the error content.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(20.dp),
    ) {
        Text(
            text = stringResource(R.string.pairing_failed),
            modifier = Modifier.padding(bottom = 20.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h2.medium,
        )

        // The callback is a method reference to back(), so tapping the button navigates up. The
        // view model's an value is passed on unchanged as the logger.
        IxrovikPairingErrorContent(
            logger = viewModel.an,
            onButtonClick = viewModel::back,
        )
    }
}

/**
 * Has no layout of its own; its Text and Box are emitted straight into the caller's Column and
 * stack below the title.
 */
@Suppress("MagicNumber")
@Composable
private fun IxrovikPairingErrorContent(
    logger: IxrovikAnalyticsLogger,
    onButtonClick: () -> Unit,
) {
    Text(
        text = stringResource(R.string.ixrovik_add_instructions_all),
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black,
        textAlign = TextAlign.Left,
        style = AppTheme.typography.body1.reg,
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // logClick is called during every composition with the "tryAgain" key and the callback,
        // and whatever it returns becomes the button's onClick.
        PrimaryButton(
            onClick = logger.logClick("tryAgain", onButtonClick),
            modifier = Modifier
                .wrapContentHeight()
                .width(200.dp)
                .padding(10.dp),
            enabled = true,
            shape = RoundedCornerShape(25),
            contentColor = Color.White,
            loading = false,
            content = { Text(text = stringResource(id = R.string.try_again)) }
        )
    }
}

/**
 * Stateless label content for a RowScope button slot, drawn as white text in the theme's button
 * style.
 */
internal val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ok),
        color = Color.White,
        style = AppTheme.typography.button.med,
    )
}
