/*
 * Copies all thirteen spirometry score fields from ScoreEntity into a Score field by field,
 * matching them by name with no conversion.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.ScoreEntity
import com.callefen.aria.data.spirometry.model.Score
import javax.inject.Inject

class ScoreMapper @Inject constructor() : Mapper<Score, ScoreEntity>() {
    override fun map(from: ScoreEntity): Score {
        // Values pass through unchanged, so a field added to both ScoreEntity and Score needs a
        // matching line here.
        return Score(
            fvc = from.fvc,
            fev1 = from.fev1,
            fev1fvc = from.fev1fvc,
            fef2575 = from.fef2575,
            pef = from.pef,
            fef25 = from.fef25,
            fif50fef50 = from.fif50fef50,
            fef50 = from.fef50,
            fef75 = from.fef75,
            fev6 = from.fev6,
            fif50 = from.fif50,
            fivc = from.fivc,
            pif = from.pif)
    }

    override fun reverse(to: Score): ScoreEntity {
        TODO("not implemented")
    }
}
