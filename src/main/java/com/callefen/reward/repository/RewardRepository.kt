/*
 * Runs RewardApi calls on the IO dispatcher. The reward count lives in a StateFlow that starts at
 * 0 and is replaced by each successful fetch. attest posts a request and maps the returned
 * sections for the caller.
 */
package com.callefen.reward.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.currentTimeIsoLong
import com.callefen.home.model.Section
import com.callefen.home.repository.HomeSectionMapper

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class RewardRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val rewardApi: RewardApi,
    private val homeSectionMapper: HomeSectionMapper,
) {
    private val _rewardCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * This is a read-only view, and only updateRewardCount writes to it.
     */
    val rewardCount: StateFlow<Int> = _rewardCount

    suspend fun updateRewardCount() {
        withContext(dispatcher) {
            // If the call throws, the previous count stays and the exception propagates to the
            // caller.
            _rewardCount.value = rewardApi.rewardInfo().available
        }
    }

    suspend fun attest(
        type: AttestationType,
        text: String = ""
    ): List<Section> = withContext(dispatcher) {
        val entity = rewardApi.attest(
            AttestationRequestEntity(
                type = type.name,
                time = currentTimeIsoLong(),
                text = text
            )
        )

        homeSectionMapper.map(entity)
    }

    /**
     * Sends the journal text as a JOURNAL attestation.
     */
    suspend fun writeJournal(text: String) = attest(AttestationType.JOURNAL, text)
}
