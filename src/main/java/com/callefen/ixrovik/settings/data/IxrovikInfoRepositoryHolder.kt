/*
 * Holds one repository, built with the default input holder and shared by every caller.
 */
package com.callefen.ixrovik.settings.data

object IxrovikInfoRepositoryHolder {
    val instance: IxrovikInfoRepository = IxrovikInfoRepository()
}
