/*
 * Exposes a connectivity check that delegates to the hasConnection extension on the injected
 * application Context.
 */
package com.callefen.aria.domain.interactor

import android.content.Context
import com.callefen.common.util.hasConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ConnectionInteractor @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun hasConnection(): Boolean = context.hasConnection()
}
