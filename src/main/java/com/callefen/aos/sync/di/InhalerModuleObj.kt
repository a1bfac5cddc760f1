/*
 * Provides two singletons that need Android context or SDK setup, the CalleFenSDK instance and the
 * JobScheduler, so they cannot be bound by constructor injection.
 */
package com.callefen.aos.sync.di

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.device.AosDeviceFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object InhalerModuleObj {
    @Provides
    @Singleton
    fun provideCalleFenSDKAos(@ApplicationContext context: Context): CalleFenSDK =
        CalleFenSDK.getInstance(context, AosDeviceFactory())

    @Provides
    @Singleton
    fun provideJobSched(@ApplicationContext context: Context): JobScheduler {
        val js = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // From API 34, forNamespace returns a scheduler whose job IDs, queries and cancelAll calls
        // only affect jobs in that namespace.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val tag = "com.callefen.aos"
            js.forNamespace(tag)
        } else {
            js
        }
    }

}
