/*
 * Implements the provisioning data source by calling HubLinkDeviceApi on the injected IO
 * dispatcher and reducing each response to a domain value: verification info, an access token or a
 * provisioned flag. As a singleton it holds no state beyond its dependencies.
 */
package com.callefen.hub.admin.data

import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
internal class HubLinkDeviceRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: HubLinkDeviceApi,
) : HubLinkDeviceDataSource {
    override suspend fun verifyCode(code: String): HubLinkVerifyCodeInfo =
        withContext(dispatcher) {
            val entity = api.verifyCode(HubLinkVerifyCodeEntity(code))
            // 204 No Content: the code carries no extra info
            if (entity.code() == 204) {
                HubLinkVerifyCodeInfo()
            } else {
                // A missing body, including any error response because body() is null then, also
                // yields empty info, so the result is never null.
                entity.body()?.let { HubLinkResponseMapper.map(it) } ?: HubLinkVerifyCodeInfo()
            }
        }

    override suspend fun complete(code: String, deviceId: String, phoneNumber: PhoneNumber): String = withContext(
        dispatcher,
    ) {
        // The country code is converted with toString because HubLinkEntity sends it as a string
        // field.
        val entity = HubLinkEntity(verificationCode = code, deviceId = deviceId, phoneNumberCountryCode = phoneNumber.countryCode.toString(), phoneNumber = phoneNumber.number)
        api.complete(entity).accessToken
    }

    override suspend fun verifyDevice(deviceId: String): Boolean = withContext(dispatcher) {
        val entity = HubLinkVerifyDeviceEntity(deviceId)
        api.verifyDevice(entity).provisioned
    }
}
