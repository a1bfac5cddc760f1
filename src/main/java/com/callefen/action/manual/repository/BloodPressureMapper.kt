/*
 * Converts blood pressure readings in both directions between the nullable entity and the non-null
 * measurement model. Mapping back and forth keeps every value except a blank comment.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.BloodPressureMeasurement
import com.callefen.action.manual.model.ManualDataBPEntity

object BloodPressureMapper {
    /**
     * Missing fields become defaults: an empty date, 0 for systolic and diastolic, and false for
     * irregular. A null, empty or whitespace-only comment becomes null.
     */
    fun map(from: ManualDataBPEntity): BloodPressureMeasurement {
        return BloodPressureMeasurement(
            date = from.date.orEmpty(),
            systolic = from.systolic ?: 0,
            diastolic = from.diastolic ?: 0,
            comments = from.comments?.takeIf { it.isNotBlank() },
            irregular = from.irregular ?: false,
        )
    }

    /**
     * Values are copied as they are, and only the comment is filtered, so a blank comment is sent
     * as null.
     */
    fun reverse(to: BloodPressureMeasurement): ManualDataBPEntity {
        return ManualDataBPEntity(
            date = to.date,
            comments = to.comments?.takeIf { it.isNotBlank() },
            diastolic = to.diastolic,
            systolic = to.systolic,
            irregular = to.irregular
        )
    }
}
