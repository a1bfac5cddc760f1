/*
 * Holds an injected application Context and SpirometryInputHolder, with no body or behaviour of
 * its own.
 */
package com.callefen.spirometry.measurement.feature.start

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@Deprecated("Do not use this, it is under development and not ready")
internal class SimpleSpirometryLauncher @Inject constructor(
    @ApplicationContext val context: Context,
    var spirometryInputHolder: SpirometryInputHolder,
)
