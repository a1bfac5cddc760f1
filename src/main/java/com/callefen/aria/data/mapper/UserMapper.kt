/*
 * Converts between UserEntity and the domain User. map keeps only id, username, country code and
 * preferred profile, so no email or password reaches the User from an entity. reverse sets the app
 * bundle id to the context package name and fixes the OS to the Android value. It then logs the
 * collected phone info at debug level.
 */
package com.callefen.aria.data.mapper

import android.content.Context
import com.callefen.aria.data.model.UserEntity
import com.callefen.aria.domain.model.OperatingSystem
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.PhoneInfoDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class UserMapper
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val phoneInfoDataSource: PhoneInfoDataSource,
    ) : Mapper<User, UserEntity>() {
        override fun map(from: UserEntity): User =
            User(
                from.id,
                from.username,
                countryCode = from.countryCode,
                preferredProfile = from.preferredProfile,
            )

        // The email fills both email and username. The device details come
        // from the running phone and app, not from User.
        override fun reverse(to: User): UserEntity {
            // Read on every call, so each entity carries the phone state at the moment of
            // conversion.
            val phoneInfo = phoneInfoDataSource.getPhoneInfo()

            return UserEntity(
                email = to.email,
                password = to.password,
                id = to.id,
                username = to.email,
                countryCode = to.countryCode,
                preferredProfile = to.preferredProfile,
                appBundleId = context.packageName,
                appVersion = phoneInfo.appVersion,
                deviceBrand = phoneInfo.brand,
                deviceCarrier = phoneInfo.carrier,
                deviceManufacturer = phoneInfo.manufacturer,
                deviceModel = phoneInfo.model,
                deviceOs = OperatingSystem.ANDROID.value,
                deviceOsVersion = phoneInfo.osVersion,
            ).also {
                // Runs after the entity is built, and also returns that same entity.
                Timber.d("device info $phoneInfo")
            }
        }
    }
