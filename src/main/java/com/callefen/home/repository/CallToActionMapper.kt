/*
 * Copies a CallToActionEntity's title and actionUri unchanged into a CallToAction model, including
 * null values.
 */
package com.callefen.home.repository

import com.callefen.home.model.CallToAction
import javax.inject.Inject

class CallToActionMapper @Inject constructor() {
    fun map(from: CallToActionEntity): CallToAction {
        return CallToAction(
            title = from.title,
            actionUri = from.actionUri
        )
    }
}
