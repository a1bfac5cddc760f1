/*
 * Back-arrow button for the admin scaffold's navigation slot that forwards taps to
 * AdminUiActions.back.
 */
package com.callefen.hub.admin

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.callefen.hub.R

@Composable
internal fun HubAdminScaffoldNavIcon(actions: AdminUiActions) {
    // The button only delegates; the AdminUiActions implementation decides what going back means.
    IconButton(onClick = { actions.back() }) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
        )
    }
}
