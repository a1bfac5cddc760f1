/*
 * Click handler that passes each call on to the view model's back action.
 */
package com.callefen.aria.feature.account

internal class BackClick(
    private val viewModel: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.back()
    }
}
