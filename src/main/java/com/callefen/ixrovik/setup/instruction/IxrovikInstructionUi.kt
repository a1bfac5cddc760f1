/*
 * Renders one setup instruction screen in Jetpack Compose: a top bar, a picture, instruction text
 * and a single action button held at the bottom. IxrovikInstructionUi handles navigation, tying
 * both the system back press and the top bar's back action to canGoBack. It passes the visual
 * content to IxrovikInstructionContent, which routes the button click through the analytics
 * logger. A preview builds the screen from the first setup step returned for one lookup key.
 */
package com.callefen.ixrovik.setup.instruction

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.settings.TopBarWithEnd
import com.callefen.ixrovik.setup.SetupScreenLookup
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton

/**
 * Back navigation happens only when canGoBack is true. The button label, tracking name, enabled
 * state and loading state default to an active Continue button, so callers usually pass only the
 * image, texts and callbacks.
 */
@Composable
fun IxrovikInstructionUi(
    @DrawableRes topImage: Int,
    @StringRes title: Int,
    instruction: String,
    canGoBack: Boolean = false,
    onGoBack: () -> Unit,
    buttonEnabled: Boolean = true,
    buttonLoading: Boolean = false,
    @StringRes buttonName: Int = R.string.continue1,
    buttonTracking: String = "continue",
    onButton: () -> Unit,
    onCancel: () -> Unit,
    instructionsMode: Boolean,
    an: IxrovikAnalyticsLogger
) {
    // BackHandler is enabled by default, so the system back press is always intercepted here. When
    // canGoBack is false, the press is consumed and nothing happens.
    BackHandler {
        if (canGoBack) onGoBack()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back action is passed as null instead of onGoBack when going back is not allowed.
        // The end slot gets the Cancel label and onCancel.
        TopBarWithEnd(title, if (canGoBack) onGoBack else null, R.string.cancel, onCancel, instructionsMode)
        IxrovikInstructionContent(
            topImage,
            title,
            instruction,
            buttonEnabled,
            buttonLoading,
            buttonName = buttonName,
            buttonTracking = buttonTracking,
            an = an,
            onButtonClick = onButton
        )
    }
}

/**
 * The title resource arrives here as inhalerName and serves as the image's content description.
 */
@Composable
private fun IxrovikInstructionContent(
    @DrawableRes topImage: Int,
    @StringRes inhalerName: Int,
    instruction: String,
    buttonEnabled: Boolean = true,
    buttonLoading: Boolean = false,
    @StringRes buttonName: Int,
    buttonTracking: String,
    an: IxrovikAnalyticsLogger,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The image takes half of the height left inside the 40 dp padding, so the text, spacer
        // and button share the lower half.
        Image(
            painter = painterResource(id = remember { topImage }),
            contentDescription = stringResource(id = inhalerName),
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.5f),
        )

        Text(
            text = instruction,
            Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            Color.Black,
            textAlign = TextAlign.Left,
            style = AppTheme.typography.body1.reg,
        )

        // Spacer pushing the button to the bottom
        Box(Modifier.weight(1f))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 20.dp),
            contentAlignment = Alignment.Center
        ) {

            // onButtonClick is not called directly. The button gets whatever handler an.logClick
            // returns for the buttonTracking name and this block. RoundedCornerShape(25) is the
            // percent overload: for example, a 48 dp tall, 200 dp wide button gets corners of 12
            // dp.
            PrimaryButton(
                onClick = an.logClick(
                    name = buttonTracking,
                    block = onButtonClick,
                ),
                enabled = buttonEnabled,
                loading = buttonLoading,
                modifier = Modifier
                    .wrapContentHeight()
                    .width(200.dp)
                    .padding(10.dp),
                contentColor = Color.White,
                shape = RoundedCornerShape(25),
            ) {
                Text(
                    text = stringResource(id = buttonName),
                    style = AppTheme.typography.button.med,
                    color = Color.White
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewIxrovikInstruction() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Index 0 takes the first step for that key, and an empty list would throw
        // IndexOutOfBoundsException while composing the preview. The step's instruction text is
        // resolved with the composition's Context.
        val step = SetupScreenLookup.stepsFor("NF0096")[0]

        IxrovikInstructionUi(
            topImage = R.drawable.bevespi,
            title = step.title,
            instruction = step.instruction(LocalContext.current),
            canGoBack = true,
            onGoBack = {},
            onButton = {},
            onCancel = {},
            instructionsMode = false,
            an = EmptyLogger()
        )
    }
}
