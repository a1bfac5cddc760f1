/*
 * Wraps AccountViewModel.updateProfile() as a plain () -> Unit callback object.
 */
package com.callefen.aria.feature.account

class UpdateProfileAction(
    private val viewModel: AccountViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateProfile()
    }
}
