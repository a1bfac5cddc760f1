package com.callefen.aria.view.settings

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An

/**
 * The settings screens' top bar: the title from resId and a back arrow that calls back.
 */
@Composable
fun SettingAppBar(resId: Int, back: () -> Unit) {
    TopAppBar(
        title = { Text(text = stringResource(id = resId)) },
        navigationIcon = {
            IconButton(onClick = An.click("back") { back() }, content = ComposableSingletonsSettingAppBar.backIcon)
        },
        backgroundColor = AppTheme.colors.onPrimary,
        contentColor = AppTheme.colors.primary
    )
}
