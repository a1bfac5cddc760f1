/*
 * Holds a SpirometrySession: it counts and adds tests, records a final Completed or Abandoned
 * status, and keeps a settable profile-confirmed flag.
 */
package com.callefen.spirometry.measurement.session

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest

interface SessionDataSource {

    val session: SpirometrySession

    val numTests: Int
        get() = session.tests.size

    fun add(test: SpirometryTest)

    fun update(status: SessionStatus)

    var isProfileConfirmed: Boolean

    enum class SessionStatus { Completed, Abandoned }
}
