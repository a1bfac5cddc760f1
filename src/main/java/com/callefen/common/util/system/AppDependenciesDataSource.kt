package com.callefen.common.util.system

/**
 * Source of app build information; only the version name is exposed.
 */
interface AppDependenciesDataSource {
    /**
     * Version name of the app.
     */
    fun getVersionName(): String
}
