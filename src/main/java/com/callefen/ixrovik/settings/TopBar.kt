/*
 * Draws the screen header: an optional back icon at the start, a centred title, an optional help
 * icon at the end and a 1dp divider along the bottom. TopBarContent does all the layout in one
 * ConstraintLayout. Each public wrapper only chooses which optional parts to pass in, and a part
 * is drawn only when its argument is non-null. The end slot is either a text button at the end
 * edge or, in instructionsMode, a close icon at the start edge.
 */
package com.callefen.ixrovik.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.ixrovik.R
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.shared.theme.AppTheme

/**
 * Reusable icon slots that take their content descriptions from string resources; the close icon
 * uses the back string.
 */
val topBarBackIcon: @Composable () -> Unit  = { Icon(Icons.Default.ArrowBack, stringResource(R.string.back)) }

val topBarHelpIcon: @Composable () -> Unit  =  {
    Icon(Icons.Default.HelpOutline, stringResource(R.string.help))
}

val topBarCloseIcon: @Composable () -> Unit  =  {
    Icon(Icons.Default.Close, stringResource(R.string.back))
}

/**
 * Adds a text end action to the header, or a close icon when instructionsMode is true; the help
 * slot is always left empty.
 */
@Composable
fun TopBarWithEnd(
    @StringRes title: Int,
    action: (() -> Unit)? = null,
    @StringRes endActionText: Int? = null,
    endAction: (() -> Unit)? = null,
    instructionsMode: Boolean = false,
) {
    TopBarContent(title, action, endActionText, endAction, instructionsMode = instructionsMode)
}

/**
 * Adds a help icon at the end edge; no end action is passed, so the end slot stays empty.
 */
@Composable
fun TopBarWithHelp(
    @StringRes title: Int,
    action: (() -> Unit)? = null,
    helpAction: (() -> Unit)? = null,
) {
    TopBarContent(title, action, onHelpAction = helpAction)
}

/**
 * The simplest header: action is non-null here, so the back icon always shows, and there is no end
 * action or help.
 */
@Composable
fun TopBar(
    @StringRes title: Int,
    action: () -> Unit,
) {
    TopBarContent(title, action, null, null)
}

@Composable
private fun TopBarContent(
    @StringRes title: Int,
    action: (() -> Unit)?,
    @StringRes endActionText: Int? = null,
    onEndAction: (() -> Unit)? = null,
    onHelpAction: (() -> Unit)? = null,
    instructionsMode: Boolean = false,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // All five references are created on every pass, even if their composables are skipped; an
        // unused reference just stays unplaced.
        val (refBack, refTitle, refDivider, refEnd, refHelp) = createRefs()
        // The back icon is shown only when an action is given, so passing null gives a header with
        // no way back from it.
        action?.let { onAction ->
            IconButton(
                onClick = { onAction() },
                modifier = Modifier.constrainAs(refBack) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, margin = 8.dp)
                },
            ) {
                Icon(painter = painterResource(R.drawable.back), contentDescription = "back", tint = AppTheme.colors.primary.s700, modifier = Modifier.size(24.dp))
            }
        }

        onHelpAction?.let { action ->
            IconButton(
                onClick = { action() },
                modifier = Modifier.constrainAs(refHelp) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            ) {
                Icon(painter = painterResource(R.drawable.help), contentDescription = "help", tint = AppTheme.colors.primary.s700, modifier = Modifier.size(24.dp))
            }
        }

        // The title is linked to the parent's edges, not to the side buttons, so it stays centred
        // on the full width whichever optional parts are present.
        Text(
            text = stringResource(title),
            modifier = Modifier.constrainAs(refTitle) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            style = AppTheme.typography.h5.bold
        )

        // Whether the end action is drawn depends on endActionText alone. If onEndAction is null,
        // the control still shows but does nothing when tapped, because of the safe-call invoke.
        endActionText?.let { endText ->
            if (instructionsMode) {
                // In instructionsMode the end text is not shown. A close icon takes its place,
                // linked 8dp from the start edge, the same position the back icon uses.
                IconButton(
                    onClick = { onEndAction?.invoke() },
                    modifier = Modifier.constrainAs(refHelp) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                ) {
                    Icon(painter = painterResource(R.drawable.close), contentDescription = "close", tint = AppTheme.colors.primary.s700, modifier = Modifier.size(24.dp))
                }
            } else {
                TextButton(
                    onClick = { onEndAction?.invoke() },
                    modifier = Modifier.constrainAs(refEnd) {
                        // The text button is linked 8dp in from the end edge and centred
                        // vertically, and its label adds 8dp of padding on every side.
                        end.linkTo(parent.end, margin = 8.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                ) {
                    Text(
                        text = stringResource(endText),
                        modifier = Modifier.padding(8.dp),
                        color = AppTheme.colors.primary.s700,
                        textAlign = TextAlign.End,
                        style = AppTheme.typography.h5.bold
                    )
                }
            }
        }

        // The divider is linked only to the bottom edge and spans the full width, so it runs under
        // every other part.
        Divider(
            modifier = Modifier
                .constrainAs(refDivider) { bottom.linkTo(parent.bottom) }
                .fillMaxWidth(),
            color = AppTheme.colors.primary.s300,
            thickness = 1.dp,
        )
    }
}

@Preview
@Composable
private fun PreviewTopBar() {
    // Shows four variants one after another: text end action, instructionsMode close icon, back
    // only, and back with help.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBarContent(R.string.back, action = {}, endActionText = R.string.cancel, onEndAction = null)

        Spacer(modifier = Modifier.height(8.dp))
        TopBarContent(R.string.back, action = {}, endActionText = R.string.cancel, onEndAction = null, instructionsMode = true)

        Spacer(modifier = Modifier.height(8.dp))
        TopBarContent(R.string.back, action = {}, endActionText = null, onEndAction = null)

        Spacer(modifier = Modifier.height(8.dp))
        TopBarContent(R.string.back, action = {}, endActionText = null, onEndAction = null, onHelpAction = {})
    }
}
