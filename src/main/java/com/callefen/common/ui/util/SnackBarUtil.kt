/*
 * Draws snackbars anchored to the top of the screen in Compose. Two public wrappers each fill the
 * screen with a Box and place a SnackbarHost at its top centre, and both render through one
 * private card layout. The success variant paints the card in the theme primary colour. The error
 * variant keeps the layout's default error shade and takes its body text from the message in the
 * host's current snackbar data. Nothing appears until a caller posts a snackbar through the passed
 * SnackbarHostState.
 */
package com.callefen.common.ui.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.DefaultNuvoTheme
import com.callefen.translation.R

/**
 * Snackbar that uses a primary background and onPrimary text centered horizontally.
 */
@Composable
fun SnackbarSuccess(snackbarHostState: SnackbarHostState, title: String, message: String) {
    // The Box fills all available space, so aligning the host to TopCenter pins the snackbar to
    // the top edge instead of wherever the caller places this composable.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            // Passing backgroundColor overrides the error shade SnackbarContent uses by default;
            // code stays empty here, so no error-code line is drawn.
            SnackbarContent(
                title,
                message,
                backgroundColor = AppTheme.colors.primary
            )
        }
    }
}

/**
 * The title defaults to a translated string resource and code defaults to empty; SnackbarContent
 * leaves out whichever of the two is empty.
 */
@Composable
fun SnackbarError(
    hostState: SnackbarHostState, title: String = stringResource(id = R.string.empty_string),
    code: String = "",
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The body text comes from the data posted to hostState, so
        // hostState.showSnackbar("Timeout") shows "Timeout" under the title.
        SnackbarHost(
            hostState = hostState,
            modifier = Modifier.align(Alignment.TopCenter)
        ) { snackbarData ->
            SnackbarContent(
                title,
                snackbarData.message,
                code
            )
        }
    }
}

/**
 * All three lines use the theme's onPrimary colour whatever backgroundColor is passed, and only
 * the message line is always present.
 */
@Composable
private fun SnackbarContent(
    title: String,
    message: String,
    code: String = "",
    backgroundColor: Color = AppTheme.colorsLibrary.error.s700,
) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .wrapContentSize(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = backgroundColor,
        elevation = 4.dp
    ) {
        // The Column takes 80% of the width the card offers and centres every line horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (title.isNotEmpty()) {
                Text(
                    title,
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typographyLibrary.h5.bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            // code is substituted into the error_code format resource, so "42" yields that
            // resource's text with 42 filled in.
            if (code.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.error_code, code),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typographyLibrary.body2.reg,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            Text(
                text = message,
                color = AppTheme.colors.onPrimary,
                style = AppTheme.typographyLibrary.body2.reg,
                textAlign = TextAlign.Center
            )
        }
    }
}

@DefaultNuvoPreview
@Composable
fun SnackPreview() {
    DefaultNuvoTheme {
        SnackbarSuccess(snackbarHostState = SnackbarHostState(), "Title", "Message")
        SnackbarError(hostState = SnackbarHostState(), title = "Error")
    }
}

@DefaultNuvoPreview
@Composable
fun SnackPreviewNoCode() {
    DefaultNuvoTheme {
        // With no code passed, the card would hold only the title and the message.
        SnackbarError(hostState = SnackbarHostState(), title = "Error")
    }
}
