/*
 * Draws the number the code is sent to, centred in the enclosing ConstraintLayout and built from
 * the view model's current profile.
 */
package com.callefen.aria.feature.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.callefen.common.ui.AppTheme

/**
 * The centre of the send-phone screen: the number the verification code goes to.
 */
@Composable
internal fun ConstraintLayoutScope.sendPhoneUILayout(viewModel: AccountViewModel) {
    val phone = createRef()
    val profile = viewModel.currentProfile
    // A "+" is put before the stored country code, e.g. code 45 and number 12345678 show "+45
    // 12345678".
    Text(
        text = "+${profile.phoneCountryCode} ${profile.phoneNumber}",
        modifier = Modifier.constrainAs(phone) {
            centerHorizontallyTo(parent)
            centerVerticallyTo(parent)
        },
        style = AppTheme.typographyLibrary.h4.reg,
    )
}
