/*
 * Single entry point taking one SessionProgress event per call.
 */
package com.callefen.spirometry.measurement.session

interface SessionProgressUpdaterInput {
    fun updateSession(update: SessionProgress)
}
