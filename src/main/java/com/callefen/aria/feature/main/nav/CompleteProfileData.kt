/*
 * Describes a confirmation dialog with resource texts; of its two buttons, only the negative one
 * is given a destination here, MyProfileRoute.
 */
package com.callefen.aria.feature.main.nav

import com.callefen.aria.R
import com.callefen.navigation.DialogData

object CompleteProfileData: DialogData(
    titleTextRes = R.string.confirm_profile_title,
    contentTextRes = R.string.confirm_profile_content,
    positiveButtonTextRes = R.string.confirm_profile_yes,
    negativeButtonTextRes = R.string.confirm_profile_no,
    negativeNav = MyProfileRoute,
)
