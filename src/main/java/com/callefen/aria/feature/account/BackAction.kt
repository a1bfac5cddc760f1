/*
 * Wraps AccountViewModel.back() as a plain () -> Unit callback object.
 */
package com.callefen.aria.feature.account

class BackAction(
    private val viewModel: AccountViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.back()
    }
}
