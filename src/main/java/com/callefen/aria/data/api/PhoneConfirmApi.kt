/*
 * Phone verification in two calls: requestCode asks the server to send an SMS code, and verifyCode
 * posts the received code back. Both paths resolve from the host root through the prefix.
 */
package com.callefen.aria.data.api

import com.callefen.aria.data.model.ConfirmCodeRespondEntity
import com.callefen.aria.data.model.RequestConfirmCodeEntity
import com.callefen.aria.data.model.RespondGetSmsEntity
import com.callefen.aria.data.model.VerifyCodeEntity

import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneConfirmApi {
    @POST("$apiv2Prefix/services/request-sms-code/")
    suspend fun requestCode(@Body phoneNumber: RequestConfirmCodeEntity): RespondGetSmsEntity

    @POST("$apiv2Prefix/services/verify-sms-code/")
    suspend fun verifyCode(@Body phoneNumber: VerifyCodeEntity): ConfirmCodeRespondEntity
}
