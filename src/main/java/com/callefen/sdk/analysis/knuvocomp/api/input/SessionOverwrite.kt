package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.internal.models.enums.SessionOverwriteKey
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading

/**
 * Contains the session overwrite settings for the session
 *
 * @property bestTestId contains the best test id for the session
 * @property bestPefTestId contains the best PEF test id for the session
 * @property bestPefComment contains the best PEF comment for the session
 * @property bestFev1Comment contains the best FEV1 comment for the session
 * @property bestFev1TestId contains the best FEV1 test id for the session
 * @property bestFvcTestId contains the best FVC test id for the session
 * @property bestFvcComment contains the best FVC comment for the session
 * @property minNumOfTests contains the min number of tests for the session
 * @property maxNumOfTests contains the max number of tests for the session
 * @property minFev1SessionGrading contains the min FEV1 session grading for the session
 * @property minFvcSessionGrading contains the min FVC session grading for the session
 */
data class SessionOverwrite(
    val bestTestId: String? = null,
    val bestPefTestId: String? = null,
    val bestPefComment: String? = null,
    val bestFev1Comment: String? = null,
    val bestFev1TestId: String? = null,
    val bestFvcTestId: String? = null,
    val bestFvcComment: String? = null,
    val minNumOfTests: Int? = null,
    val maxNumOfTests: Int? = null,
    val minFev1SessionGrading: SessionGrading? = null,
    val minFvcSessionGrading: SessionGrading? = null
) {
    /**
     * Only the seven test id and comment fields go into the map, and null fields get no entry at
     * all. minNumOfTests, maxNumOfTests and both gradings never appear, so an all-null instance
     * yields an empty map.
     */
    internal fun toDomain(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // Inside apply, plain "this" is the map, so the qualified receiver is needed to reach
            // the property. The null check smart-casts it to String for put.
            if (this@SessionOverwrite.bestTestId != null) put(
                SessionOverwriteKey.BEST_TEST_ID.value,
                this@SessionOverwrite.bestTestId,
            )
            if (this@SessionOverwrite.bestPefTestId != null) put(
                SessionOverwriteKey.BEST_PEF_TEST_ID.value,
                this@SessionOverwrite.bestPefTestId,
            )
            if (this@SessionOverwrite.bestPefComment != null) put(
                SessionOverwriteKey.BEST_PEF_COMMENT.value,
                this@SessionOverwrite.bestPefComment,
            )
            if (this@SessionOverwrite.bestFev1TestId != null) put(
                SessionOverwriteKey.BEST_FEV1_TEST_ID.value,
                this@SessionOverwrite.bestFev1TestId,
            )
            if (this@SessionOverwrite.bestFev1Comment != null) put(
                SessionOverwriteKey.BEST_FEV1_COMMENT.value,
                this@SessionOverwrite.bestFev1Comment,
            )
            if (this@SessionOverwrite.bestFvcTestId != null) put(
                SessionOverwriteKey.BEST_FVC_TEST_ID.value,
                this@SessionOverwrite.bestFvcTestId,
            )
            if (this@SessionOverwrite.bestFvcComment != null) put(
                SessionOverwriteKey.BEST_FVC_COMMENT.value,
                this@SessionOverwrite.bestFvcComment,
            )
        }
    }

    //region Companion
    companion object {

        internal fun fromDomain(domain: Map<String, String>) =
            SessionOverwrite(
                bestTestId = domain["best_test_id"],
                bestPefTestId = domain["best_pef_test_id"],
                bestPefComment = domain["best_pef_comment"],
                bestFev1Comment = domain["best_fev1_comment"],
                bestFev1TestId = domain["best_fev1_test_id"],
                bestFvcTestId = domain["best_fvc_test_id"],
                bestFvcComment = domain["best_fvc_comment"],
            )
    }
    //endregion
}
