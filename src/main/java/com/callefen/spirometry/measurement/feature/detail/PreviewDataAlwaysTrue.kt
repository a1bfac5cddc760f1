/*
 * A private two-argument predicate that ignores both its flag and its grade and always returns
 * true.
 */
package com.callefen.spirometry.measurement.feature.detail

import com.callefen.spirometry.measurement.airnext.model.SessionGrade

private object PreviewDataAlwaysTrue : (Boolean, SessionGrade) -> Boolean {
    override fun invoke(totalCountFulfilled: Boolean, grade: SessionGrade): Boolean = true
}
