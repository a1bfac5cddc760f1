/*
 * Draws the phone verification screen on a full-screen gradient: a centered block from
 * sendPhoneUILayout, then an icon, title and body text stacked above a continue button near the
 * bottom. The back gesture and the button both hand control to AccountViewModel, and the button's
 * loading state follows the view model's stateUI flow. editMode is only logged and passed on to
 * continueX.
 */
package com.callefen.aria.feature.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import timber.log.Timber

@Composable
internal fun SendPhoneUI(
    viewModel: AccountViewModel,
    editMode : Boolean = false
) {
    // System back is intercepted, so viewModel.back() decides what happens instead of the default
    // back dispatch.
    BackHandler {
        viewModel.back()
    }

    // The given UiModel is used until stateUI emits its first value.
    val state by viewModel.stateUI.collectAsState(AccountViewModel.UiModel())

    val colors = listOf(
        colorResource(R.color.white),
        colorResource(R.color.light_gradient_end)
    )

    // With a constant key, the effect runs once when the screen enters composition and not on
    // recompositions, so a later change to editMode is not logged again.
    LaunchedEffect("init") {
        if(editMode){
            Timber.tag("Edit mode").d("SendPhoneUI opened in edit mode")
        }
    }

    // An end offset at infinity makes the linear gradient run diagonally from the top-left to the
    // bottom-right corner of the drawn area.
    ConstraintLayout(modifier =  Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(Brush.linearGradient(colors, start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)))
    ) {
        // The text and button are chained bottom-up: Button sits 48dp above the parent bottom,
        // SubTitle 66dp above Button, Title directly on SubTitle, and Logo 12dp above Title.
        val(Layout,Title,Logo,SubTitle,Button) = createRefs()

        // Linked to all four parent edges, the nested layout is centered; the elements declared
        // after it draw on top of it.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().constrainAs(Layout) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        })
        {
            sendPhoneUILayout(viewModel)
        }
        Image(
            painter = painterResource(id = R.drawable.ic_account_phone),
            contentDescription = stringResource(id = com.callefen.home.R.string.callefen_icon),
            modifier = Modifier.constrainAs(Logo){
                // Linking both sides to Title centers the logo horizontally over the title.
                start.linkTo(Title.start)
                end.linkTo(Title.end)
                bottom.linkTo(Title.top, margin = 12.dp)
            }
        )

        Text(
            text = stringResource(id = R.string.account_verification_code_title),
            modifier = Modifier
                .constrainAs(Title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(SubTitle.top)
                },
            color = AppTheme.colorsLibrary.neutral2.s1100,
            maxLines = 1,
            style = AppTheme.typographyLibrary.h2.medium.copy(fontWeight = FontWeight.Medium),
        )

        Text(
            text = stringResource(id = R.string.account_verification_code_body),
            modifier = Modifier
                .constrainAs(SubTitle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(Button.top, margin = 66.dp)
                },
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typographyLibrary.h7.med,
        )

        Box(
            modifier =  Modifier.constrainAs(Button){
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, margin = 48.dp)
            },
            contentAlignment = Alignment.TopStart
        ) {
            val continueText = stringResource(id = com.callefen.common.ui.R.string.continue1)
            // The button is always enabled, and its spinner shows while state.loading is true.
            PrimaryButton(
                onClick = { viewModel.continueX(editMode) },
                modifier = Modifier.width(240.dp),
                enabled = true,
                loading = state.loading
            ) {
                Text(text = continueText)
            }
        }
    }
}
