/*
 * Wraps the phone confirmation API in two suspend calls: requestCode posts the number in a
 * RequestConfirmCodeEntity, and verifyCode posts the number with the SMS code in a
 * VerifyCodeEntity. Each call switches to the injected IO dispatcher for the network request, so
 * callers may invoke it from the main thread, and any exception thrown by the API propagates
 * unchanged to the caller.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.PhoneConfirmApi
import com.callefen.aria.data.model.ConfirmCodeRespondEntity
import com.callefen.aria.data.model.RequestConfirmCodeEntity
import com.callefen.aria.data.model.RespondGetSmsEntity
import com.callefen.aria.data.model.VerifyCodeEntity
import com.callefen.aria.domain.source.PhoneConfirmDatasource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PhoneConfirmRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val phoneConfirmApi: PhoneConfirmApi
) : PhoneConfirmDatasource {

    override suspend fun requestCode(phoneNumber: String): RespondGetSmsEntity =
        withContext(dispatcher) {
            phoneConfirmApi.requestCode(RequestConfirmCodeEntity(phoneNumber))
        }

    override suspend fun verifyCode(phoneNumber: String, smsCode: String): ConfirmCodeRespondEntity =
        withContext(dispatcher) {
            phoneConfirmApi.verifyCode(VerifyCodeEntity(phoneNumber, smsCode))
        }
}
