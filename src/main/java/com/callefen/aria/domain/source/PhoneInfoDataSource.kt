/*
 * Contract that supplies a PhoneInfo value synchronously, with no suspension or stream.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.PhoneInfo

interface PhoneInfoDataSource {
    fun getPhoneInfo(): PhoneInfo
}
