/*
 * Holds three fixed composable lambdas, each showing one hard-coded Text label in a RowScope.
 * Because they are @JvmField properties on an object, every use shares the same lambda instance.
 */
package com.callefen.spirometry.measurement.feature.result.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Button content lambdas used by the test result selector.
 */
object ComposableSingletonsTestResultSelector {
    @JvmField
    internal val acceptableTestComposable: @Composable RowScope.() -> Unit = {
        Text("Acceptable")
    }

    @JvmField
    internal val unacceptableTestComposable: @Composable RowScope.() -> Unit = {
        Text("Unacceptable")
    }

    @JvmField
    internal val overwriteTestComposable: @Composable RowScope.() -> Unit = {
        Text("Overwrite Results")
    }

}
