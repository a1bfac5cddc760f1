/*
 * Holds one composable lambda, created once with the object, that draws the filled back-arrow
 * icon, so callers can reuse that same instance.
 */
package com.callefen.aria.view.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.home.R

internal object ComposableSingletonsSettingAppBar {
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.back),
        )
    }
}
