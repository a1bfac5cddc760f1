/*
 * Collects the flag sources of six modules into one FlagDataSources and gives each source its own
 * DataStorePersister, built from the application context and the source's name. Because the class
 * is a @Singleton, every class that injects it receives the same flagSource instance.
 */
package com.callefen.aria.feature.debug

import android.content.Context
import com.callefen.adheriumlib.launch.IxrovikFeatureFlag
import com.callefen.aoslib.initializer.AosFeatureFlag
import com.callefen.chat.model.ChatFeatureFlag
import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.FlagDataSources
import com.callefen.shared.flags.persist.DataStorePersister
import com.callefen.spirometrylib.repository.SpirometryFlags
import com.callefen.start.appstart.AppStartOverrideFlags
import com.callefen.start.consent.ConsentFeatureFlag
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DebugFlagInteractor
@Inject
constructor(
    @ApplicationContext context: Context,
) {
    val flagSource =
        FlagDataSources(
            listOf<FlagDataSource>(
                ConsentFeatureFlag,
                AppStartOverrideFlags,
                IxrovikFeatureFlag,
                AosFeatureFlag,
                ChatFeatureFlag,
                SpirometryFlags,
            ),
        ).apply {
            flagSources.forEach {
                // This runs inside apply, so every source has its persister before flagSource can
                // be read; each persister is named after its own source.
                it.setPersister(DataStorePersister(context, it.name))
            }
        }
}
