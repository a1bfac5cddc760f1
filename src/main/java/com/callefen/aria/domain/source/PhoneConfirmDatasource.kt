/*
 * Contract for two-step phone confirmation: request an SMS code for a number, then verify that
 * same number with the code received.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.data.model.ConfirmCodeRespondEntity
import com.callefen.aria.data.model.RespondGetSmsEntity

interface PhoneConfirmDatasource {
    suspend fun requestCode(phoneNumber: String): RespondGetSmsEntity
    suspend fun verifyCode(phoneNumber: String, smsCode: String): ConfirmCodeRespondEntity
}
