/*
 * Passes a checked value to confirmConsent as its first argument, paired with healthChecked read
 * from the captured UiModel.
 */
package unnamed

import com.callefen.aria.feature.account.AccountViewModel

internal class ConsentContentConfirmConsentClick(
    private val confirmConsent: (Boolean, Boolean) -> Unit,
    private val state: AccountViewModel.UiModel
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) =
        confirmConsent(checked, state.healthChecked)
}
