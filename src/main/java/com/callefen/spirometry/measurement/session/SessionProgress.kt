/*
 * Progress events that each carry the session they refer to; only TestCompleted also carries the
 * finished test, while the other three carry just the session.
 */
package com.callefen.spirometry.measurement.session

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest

sealed class SessionProgress(val session: SpirometrySession) {
    class Completed(session: SpirometrySession) : SessionProgress(session)
    class Abandoned(session: SpirometrySession) : SessionProgress(session)
    class TestCompleted(val test: SpirometryTest, session: SpirometrySession) :
        SessionProgress(session)

    class BadTest(session: SpirometrySession) : SessionProgress(session)
}
