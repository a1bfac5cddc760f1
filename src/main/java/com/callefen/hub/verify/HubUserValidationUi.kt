/*
 * Shows the hub sign-in screen for whatever state the view model's UI model holds. NoConnection
 * shows a network-failure view with retry, NotStarted shows the last-name and birthday form, and
 * any other state shows nothing. The form passes every user action to the view model through
 * callbacks, tells it about each lifecycle resume, and scrolls to the bottom when a global-layout
 * listener detects an on-screen keyboard. AutoSizeText finds a font size by laying out a Paragraph
 * again and again, scaling until the text fills the width and fits the box, then draws a normal
 * Text. A Lifecycle extension exposes the latest lifecycle event as Compose state.
 */
package com.callefen.hub.verify

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isFinite
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.callefen.common.ui.ColorPalette
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.common.util.getVersionName
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.color
import com.callefen.shared.widget.NetworkFailure
import kotlin.math.abs

@Composable
fun HubUserValidationUi(
    viewModel: HubUserValidationUiViewModel,
) {
    // collectAsState without an initial value needs a StateFlow. Each new UI model recomposes this
    // function and picks one of the branches below again.
    val uiModel by viewModel.observeUiState.collectAsState()
    // Only two states draw anything. Any other validation state falls into the empty else branch
    // and leaves the screen blank.
    when (uiModel.validationState) {
        HubUserValidationUiViewModel.ValidationState.NoConnection -> {
            // The close icon and the trailing action lambda both call checkConnection, so either
            // one retries.
            NetworkFailure(
                false,
                titleMessage = com.callefen.common.ui.R.string.could_not_start,
                detailMessage = com.callefen.common.ui.R.string.server_not_reached,
                onCloseIconClick = {
                    viewModel.checkConnection()
                },
            ) {
                viewModel.checkConnection()
            }
        }

        HubUserValidationUiViewModel.ValidationState.NotStarted -> {
            // Each callback only forwards to the matching view-model method. The form owns no
            // state beyond focus, scroll and keyboard visibility.
            HubUserLoginUIContent(
                model = uiModel,
                onChangeUserLastName = {
                    viewModel.onChangeUserLastName(it)
                },
                onValid = { context ->
                    viewModel.onValid(context)
                },
                onClickEasterEgg = {
                    viewModel.onClickEasterEgg()
                },
                onBirthday = {
                    viewModel.showBirthdayDialog()
                },
                onResume = {
                    viewModel.onResume()
                },
                onNeedHelp = {
                    viewModel.needHelp()
                },
            )
        }

        else -> {}
    }
}

/**
 * Lays out the scrollable sign-in form over a stretched background image. The last-name and
 * birthday values are read from the model, and every change or click is reported through the
 * callbacks without changing anything locally.
 */
@Composable
private fun HubUserLoginUIContent(
    model: HubUserValidationUiViewModel.UiModel,
    onChangeUserLastName: (String) -> Unit,
    onValid: (Activity) -> Unit = {},
    onClickEasterEgg: () -> Unit = {},
    onBirthday: () -> Unit = {},
    onResume: () -> Unit = {},
    onNeedHelp: () -> Unit = {},
) {
    // The Activity is needed for onValid and for reading the version name. If the context is not
    // an Activity, the function returns before drawing anything, and the screen stays empty.
    val activity = LocalContext.current as? Activity ?: return

    // Its focus state decides whether the last-name label shows and which background colour the
    // field uses. The same source is also passed to the birthday field.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val scrollState = rememberScrollState()
    // This becomes true after a layout pass in which the visible window frame has shrunk by more
    // than 15% of the root view's height.
    val isKeyboardOpen by keyboardAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the keyboard flag, so the effect runs again on each change but acts only when the
    // keyboard opens. scrollTo clamps Int.MAX_VALUE to the largest scroll offset, which scrolls to
    // the bottom of the column.
    LaunchedEffect(isKeyboardOpen) {
        if (isKeyboardOpen) {
            scrollState.scrollTo(Int.MAX_VALUE)
        }
    }

    // Keyed on the lifecycle owner, so a new owner replaces the observer. A lifecycle observer
    // added while the owner is already resumed receives ON_RESUME at once, so onResume also runs
    // when the form first appears.
    DisposableEffect(lifecycleOwner) {
        // Create an observer that forwards resume events to onResume
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume()
            }
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)
        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // The screen height in dp comes from the configuration. It sizes both the box and the column,
    // so FillBounds stretches the background image to exactly that area.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(screenHeight)
            .paint(
                painterResource(com.callefen.common.ui.R.drawable.hub_login_bg),
                contentScale = ContentScale.FillBounds,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeight)
                .verticalScroll(scrollState)
                .padding(start = 40.dp, end = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = com.callefen.common.ui.R.drawable.splash_logo),
                contentDescription = "logo",
                modifier = Modifier
                    .padding(top = 25.dp)
                    .size(24.dp),
            )
            Row(
                modifier = Modifier.padding(top = 25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // maxFontSize is not set, so AutoSizeText starts measuring at 100sp and ignores
                // the 58 size in the style. It scales the welcome text until its longest word
                // fills the row width within three lines.
                AutoSizeText(
                    stringResource(com.callefen.common.ui.R.string.hub_welcome),
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3,
                    style = com.callefen.common.ui.AppTheme.typography.textBold58.copy(
                        color = AppTheme.colors.neutral2.s100,
                    ),
                )
            }
            Text(
                text = stringResource(com.callefen.common.ui.R.string.hub_sign_in),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.neutral2.s100,
                style = AppTheme.typography.h2.medium,
                textAlign = TextAlign.Left,
            )
            Spacer(modifier = Modifier.weight(1F))
            Text(
                text = stringResource(com.callefen.common.ui.R.string.create_profile_last_name),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.neutral2.s100,
                style = AppTheme.typography.body2.reg,
                textAlign = TextAlign.Left,
            )
            // The field only shows model.userLastName. Each keystroke goes to the view model, and
            // the text appears only once the model comes back holding the new value.
            OutlinedTextField(
                value = model.userLastName,
                onValueChange = {
                    onChangeUserLastName(it)
                },
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth(),
                textStyle = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s100),
                label = {
                    if (model.userLastName.isEmpty() && !isFocused) {
                        // The label is shown only while the field is empty and unfocused. As soon
                        // as the field is focused or has text, the label disappears instead of
                        // floating above it.
                        Text(
                            text = stringResource(com.callefen.common.ui.R.string.create_profile_last_name),
                            style = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s600),
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                singleLine = true,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor =
                    if (model.userLastName.isNotEmpty() ||
                        isFocused
                    ) {
                        // The lighter edit background is used once the field has text or focus. An
                        // empty, unfocused field uses the s400 tone.
                        ColorPalette.editTextBackgroundColor
                    } else {
                        AppTheme.colors.neutral2.s400
                    },
                    cursorColor = AppTheme.colors.neutral2.s100,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedLabelColor = AppTheme.colors.neutral2.s100,
                    unfocusedLabelColor = AppTheme.colors.neutral2.s600,
                    placeholderColor = AppTheme.colors.neutral2.s800,
                ),
            )
            Text(
                text = stringResource(com.callefen.common.ui.R.string.date_of_birth),
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                color = AppTheme.colors.neutral2.s100,
                style = AppTheme.typography.body2.reg,
                textAlign = TextAlign.Left,
            )
            // The birthday field is disabled and read-only with an empty onValueChange, so it
            // never takes typed input. Its text comes only from model.userBOD, and tapping it asks
            // for the birthday dialog through onBirthday.
            OutlinedTextField(
                value = model.userBOD,
                onValueChange = {
                },
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth()
                    .clickable { onBirthday() },
                enabled = false,
                readOnly = true,
                textStyle = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s100),
                interactionSource = interactionSource,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor = ColorPalette.editTextBackgroundColor,
                    cursorColor = AppTheme.colors.neutral2.s100,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedLabelColor = AppTheme.colors.neutral2.s100,
                    unfocusedLabelColor = AppTheme.colors.neutral2.s600,
                    placeholderColor = AppTheme.colors.neutral2.s800,
                ),
            )
            // The invalid-date message appears under the birthday field only while the model's
            // dateError flag is set.
            if (model.dateError) {
                Text(
                    text = stringResource(com.callefen.common.ui.R.string.invalid_date),
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.caption1.reg
                        .color(AppTheme.colors.error.s700),
                )
            }
            Spacer(modifier = Modifier.weight(1F))
            // The button is enabled as soon as a last name is typed, whether or not a birthday is
            // set. While model.loading is true, the button shows its loading state.
            PrimaryButton(
                An.click("signIn") {
                    onValid(activity)
                },
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                enabled = model.userLastName.isNotEmpty(),
                buttonBackground = AppTheme.colors.primary.s600,
                contentColor = AppTheme.colors.neutral2.s100,
                loading = model.loading,
                disabledBackgroundColor = ColorPalette.signInDisabledColor,
            ) {
                Text(stringResource(com.callefen.common.ui.R.string.hub_sign_in))
            }

            // Clicking calls onNeedHelp. RoundedCornerShape(50) rounds each corner by half the
            // height, which gives a pill shape.
            TextButton(
                onClick = An.click("needHelp") {
                    onNeedHelp()
                },
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(50),
                content = needHelpButtonContent,
            )
            // The version label can be clicked, but indication = null removes the ripple, so taps
            // show no feedback while still calling onClickEasterEgg. It uses its own remembered
            // interaction source, separate from the text fields' source.
            Text(
                text = activity.getVersionName(),
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        onClickEasterEgg()
                    },
                style = AppTheme.typography.caption2.reg
                    .color(AppTheme.colors.neutral2.s100),
            )
        }
    }
}

/**
 * Returns a state that is recalculated on every global layout of the current view, and removes the
 * listener when the view changes or leaves the composition. It starts as false until the first
 * layout pass after the listener is added.
 */
@Composable
private fun keyboardAsState(): State<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // The gap between the root view's bottom and the bottom of the visible frame counts as
            // keypad height. For example, with a root height of 2000 px and a visible bottom of
            // 1200 px, the gap is 800 px, which is more than the 300 px threshold, so the result
            // is true. A 120 px navigation bar stays below the threshold and gives false.
            val keypadHeight = screenHeight - rect.bottom
            keyboardState.value = keypadHeight > screenHeight * 0.15
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }
    return keyboardState
}

/**
 * Picks a font size from the constraints of its own box, not from the style, and then draws an
 * ordinary Text at that size. The same style and parameters are used for measuring and for
 * drawing, so the measured size matches what is drawn.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    acceptableError: Dp = 5.dp,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    contentAlignment: Alignment? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // An explicit contentAlignment wins. Otherwise Right or End aligns to the top end, Center
    // centres on both axes, Justify aligns to the top centre, and Left, Start or null align to the
    // top start.
    val alignment = contentAlignment ?: when (textAlign) {
        TextAlign.Right, TextAlign.End -> Alignment.TopEnd
        TextAlign.Center -> Alignment.Center
        TextAlign.Justify -> Alignment.TopCenter
        else -> Alignment.TopStart
    }

    BoxWithConstraints(modifier, contentAlignment = alignment) {
        // This is an ordinary local, worked out again on every composition and constraint change.
        // The default start of 100sp is only a first guess that the scaling loop replaces.
        var textSize: TextUnit = if (maxFontSize.isUnspecified) 100.sp else maxFontSize

        // Lays the text out at the current size so it can be measured
        val calculateIntrinsics = @Composable {
            // textSize is merged over the style on each call, so every call after textSize changes
            // lays the text out at the new size.
            Paragraph(
                text = text,
                style = style.merge(
                    TextStyle(
                        color = color,
                        fontSize = textSize,
                        fontWeight = fontWeight,
                        fontStyle = fontStyle,
                        fontFamily = fontFamily,
                        letterSpacing = letterSpacing,
                        textDecoration = textDecoration,
                        textAlign = textAlign ?: TextAlign.Unspecified,
                        lineHeight = lineHeight,
                    ),
                ),
                // Width only: Paragraph takes no minimum, and the height is checked below.
                constraints = Constraints(maxWidth = constraints.maxWidth),
                density = LocalDensity.current,
                fontFamilyResolver = LocalFontFamilyResolver.current,
                maxLines = maxLines,
            )
        }

        var paragraph = calculateIntrinsics()
        // For example, with a 300dp box and the default 5dp error, the target width is 297.5dp.
        val maxTextWidth = maxWidth - acceptableError / 2f
        // Throws IllegalStateException when the width is unbounded and no maximum size is given,
        // because scaling toward an infinite width could never settle.
        check(maxTextWidth.isFinite || !maxFontSize.isUnspecified)

        with(LocalDensity.current) {
            // Scale the size until the text width is within the acceptable error of the available width
            if (maxFontSize.isUnspecified || maxTextWidth < paragraph.minIntrinsicWidth.toDp()) {
                // The loop repeats until the longest word's width is within half the acceptable
                // error of the target, 2.5dp by default. When maxFontSize is set and the text
                // already fits at that size, this block is skipped entirely.
                while (abs((maxTextWidth - paragraph.minIntrinsicWidth.toDp()).toPx()).toDp() > acceptableError / 2f) {
                    // minIntrinsicWidth is the width of the longest word that cannot be broken.
                    // Scaling by target/actual makes that word fill the width. For example, with a
                    // 892.5px target and 1200px measured at 100sp, the new size is about 74.4sp.
                    // Width is not exactly proportional to size, which is why the loop measures
                    // again.
                    textSize *= maxTextWidth.toPx() / paragraph.minIntrinsicWidth
                    paragraph = calculateIntrinsics()
                }
            }
            // Shrink until the text fits into the box
            while (paragraph.didExceedMaxLines ||
                maxHeight < paragraph.height.toDp() ||
                maxWidth < paragraph.minIntrinsicWidth.toDp()
            ) {
                // Each pass shrinks the size by 10%, for example 74.4 → 67.0 → 60.3sp. It stops
                // once the text fits within maxLines, the height fits the box, and the longest
                // word fits the full width.
                textSize *= 0.9f
                paragraph = calculateIntrinsics()
            }
        }

        // This caps the size only when a maximum was given. In the auto-fit case no upper limit is
        // applied.
        if (!maxFontSize.isUnspecified && textSize > maxFontSize) {
            textSize = maxFontSize
        }

        // The explicit fontSize overrides the style's size. onTextLayout fires only for this final
        // layout, never for the Paragraph measurements above.
        Text(
            text = text,
            color = color,
            fontSize = textSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            style = style,
        )
    }
}

/**
 * Provide an observable [State] of [Lifecycle.Event] for this Lifecycle.
 */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    // ON_ANY is the value only until the observer is added. A lifecycle that has already started
    // sends the catch-up events to the new observer straight away, so the state soon holds the
    // current event.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the receiver lifecycle, so switching lifecycles removes the old observer before
    // adding a new one. The observer is also removed when the caller leaves the composition.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }
        this@observeAsState.addObserver(observer)
        onDispose {
            this@observeAsState.removeObserver(observer)
        }
    }
    return state
}
