/*
 * Provides the app version name as a fixed string literal instead of computing it.
 */
package com.callefen.aria.feature.dependencies

import com.callefen.common.util.system.AppDependenciesDataSource
import javax.inject.Inject

class AppDependenciesRepository
@Inject
constructor() : AppDependenciesDataSource {
    override fun getVersionName(): String = "4.7.0-rc10"
}
