/*
 * Click handler that passes each call on to the view model's phone-send navigation.
 */
package com.callefen.aria.feature.account

internal class NavigateToPhoneSendClick(
    private val viewModel: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigateToPhoneSend()
    }
}
