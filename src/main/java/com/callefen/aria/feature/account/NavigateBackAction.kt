/*
 * A no-argument callback that forwards each call to the view model's back().
 */
package com.callefen.aria.feature.account

internal class NavigateBackAction(private val viewModel: AccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.back()
    }
}
