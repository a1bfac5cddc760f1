/*
 * A no-argument callback that clears the four held digit states and the confirm code, then asks
 * the view model to request a code with true.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState

internal class ResetDigitsAndRequestCode(
    private val viewModel: AccountViewModel,
    private val firstDigit: MutableState<String>,
    private val secondDigit: MutableState<String>,
    private val thirdDigit: MutableState<String>,
    private val fourthDigit: MutableState<String>,
    private val confirmCode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Writing these states triggers recomposition of any composable that reads them.
        firstDigit.value = ""
        secondDigit.value = ""
        thirdDigit.value = ""
        fourthDigit.value = ""
        confirmCode.value = ""
        viewModel.requestCode(true)
    }

}
