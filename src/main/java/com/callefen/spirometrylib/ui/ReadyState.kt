/*
 * A closed set of readiness states: Launch carries a composable to render, while the other three
 * carry no data.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.runtime.Composable

sealed class ReadyState {
    data class Launch(val launcher: @Composable () -> Unit) : ReadyState()
    object NoConnection : ReadyState()
    object GettingProfile : ReadyState()
    object Saving : ReadyState()
}
