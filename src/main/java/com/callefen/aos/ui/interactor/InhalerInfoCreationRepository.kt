/*
 * Keeps one in-memory inhaler record, shared wherever this singleton is injected, starting at
 * InhalerInfo.EMPTY.
 */
package com.callefen.aos.ui.interactor

import com.callefen.aos.sync.domain.model.InhalerInfo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InhalerInfoCreationRepository @Inject constructor() : InhalerInfoCreationDataSource {
    private var currentInhaler: InhalerInfo = InhalerInfo.EMPTY

    /**
     * Returns the argument it just stored.
     */
    override fun updateCurrent(inhalerInfo: InhalerInfo) = inhalerInfo.also { currentInhaler = inhalerInfo }
    override fun getCurrentInhaler() = currentInhaler
}
