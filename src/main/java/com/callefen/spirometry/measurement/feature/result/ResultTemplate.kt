/*
 * Lays out a result screen: caller-supplied content is centred vertically in a scrollable
 * ConstraintLayout, with one required action button and an optional second one at the bottom. Each
 * BottomButtonSpec supplies a string resource id and a click handler. The first spec becomes a
 * PrimaryButton with onPrimary text, and the second becomes a ToggleStateButton with
 * primary-coloured text. When a second spec is given, the first button is placed 16 dp above it;
 * otherwise the first button takes the bottom edge. Both buttons share one width-filling modifier
 * and one text style.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.shared.widget.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.ToggleStateButton

/**
 * Shared by both buttons; together with the layout's 24 dp side padding, each button's edges sit
 * 60 dp (24 + 36) in from the layout's outer bounds.
 */
private val buttonModifer = Modifier
    .fillMaxWidth()
    .padding(start = 36.dp, end = 36.dp)

@Composable
fun ResultTemplate(
    top: BottomButtonSpec,
    bottomButton: BottomButtonSpec? = null,
    centeredContent: @Composable () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 24.dp, end = 24.dp, bottom = 40.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The bottom reference is always created but is constrained only when a second spec
        // exists, and the top button links to it only in that same case.
        val (centered, topButton, bottomButtonRef) = createRefs()
        Box(modifier = Modifier.constrainAs(centered) {
            centerVerticallyTo(parent)
        }) {
            centeredContent()
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(topButton) {
                    // Sit above the second button when there is one, else at the bottom
                    if (bottomButton != null) {
                        bottom.linkTo(bottomButtonRef.top, margin = 16.dp)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            TestButton(top)
        }
        // The second box is composed only for a non-null spec, the same condition that decides
        // where the top button is anchored.
        bottomButton?.let {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(bottomButtonRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }) {
                TestButtonRadio(bottomButton)
            }
        }
    }
}

@Composable
private fun TestButton(buttonSpec: BottomButtonSpec) {
    PrimaryButton(
        onClick = buttonSpec.onClick,
        modifier = buttonModifer
    ) {
        ButtonText(AppTheme.colors.onPrimary, buttonSpec.text)
    }
}

@Composable
private fun TestButtonRadio(buttonSpec: BottomButtonSpec) {
    ToggleStateButton(
        onClick = buttonSpec.onClick,
        modifier = buttonModifer
    ) {
        ButtonText(AppTheme.colors.primary, buttonSpec.text)
    }
}

/**
 * Takes a string resource id rather than a plain string; only the colour differs per button, while
 * the typography style is shared.
 */
@Composable
private fun ButtonText(color: Color, @StringRes text: Int) {
    Text(
        text = stringResource(text),
        color = color,
        style = AppTheme.typography.textNormal16
    )
}

/**
 * Exercises the single-button branch, where the top button is anchored to the parent's bottom.
 */
@Preview
@Composable
private fun PreviewOneButton() {
    DefaultNuvoTheme {
        ResultTemplate(BottomButtonSpec(text = R.string.next) {}) {
            Text(text = "Centered")
        }
    }
}

/**
 * Exercises the two-button branch, where the top button is anchored above the second.
 */
@Preview
@Composable
private fun PreviewTwoButton() {
    DefaultNuvoTheme {
        ResultTemplate(
            top = BottomButtonSpec(text = R.string.next) {},
            bottomButton = BottomButtonSpec(R.string.settings) {},
        ) {
            Text(text = "Centered")
        }
    }
}
