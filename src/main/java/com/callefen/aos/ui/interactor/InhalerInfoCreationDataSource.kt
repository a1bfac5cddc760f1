/*
 * Holds one inhaler record under creation or edit, replaced whole on update.
 */
package com.callefen.aos.ui.interactor

import com.callefen.aos.sync.domain.model.InhalerInfo

interface InhalerInfoCreationDataSource {
    fun updateCurrent(inhalerInfo: InhalerInfo): InhalerInfo
    fun getCurrentInhaler(): InhalerInfo
}
