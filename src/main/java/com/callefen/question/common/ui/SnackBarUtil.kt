/*
 * Shows an error snackbar pinned to the top centre of the screen. The caller keeps one
 * SnackbarHostState, passes it to SnackbarError and shows messages through it. The host's snackbar
 * slot draws SnackbarContent with the current message, the error colour, and the caller's title
 * and code. SnackbarContent stacks the optional title and code lines above the message inside an
 * elevated card, all in the theme's white shade.
 */
package com.callefen.question.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.DefaultNuvoTheme
import com.callefen.shared.widget.R

@Composable
private fun AppTheme.white(): Color = this.colors.neutral2.s100

/**
 * The title and code are fixed for every snackbar this host shows; only the message changes with
 * each showSnackbar call on the state.
 */
@Composable
fun SnackbarError(
    snackbarHostState: SnackbarHostState,
    title: String = stringResource(id = R.string.empty_string),
    code: String = ""
) {
    // The Box fills the full height and width so that TopCenter places the snackbar at the top of
    // the available area, not inside a shrunken box.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Here `it` is the snackbar being shown, and its visuals.message becomes the centred body
        // text.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.TopCenter),
            snackbar = {
                SnackbarContent(
                    title = title,
                    message = it.visuals.message,
                    code = code,
                    backgroundColor = AppTheme.colors.error.s700
                )
            }
        )
    }
}

@Composable
internal fun SnackbarContent(
    title: String,
    message: String,
    code: String,
    backgroundColor: Color
) {
    Card(modifier = Modifier
        .padding(16.dp)
        .wrapContentSize(), shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp) ){
        // The fraction 0.8f keeps the text column at 80% of the width the card allows.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // An empty title skips the header entirely, so no 8dp gap is left above the code or
            // message.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppTheme.white(),
                    style = AppTheme.typography.h5.bold
                )
            }
            if (code.isNotEmpty()) {
                // The error_code resource receives the code as its format argument, and an empty
                // code hides this line.
                Text(
                    text = stringResource(R.string.error_code, code),
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppTheme.white(),
                    style = AppTheme.typography.body2.reg
                )
            }

            // The message line is always drawn, even when the title and code are hidden.
            Text(
                text = message,
                color = AppTheme.white(),
                style = AppTheme.typography.body2.reg,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
fun SnackPreview() {
    DefaultNuvoTheme {
    }
}
