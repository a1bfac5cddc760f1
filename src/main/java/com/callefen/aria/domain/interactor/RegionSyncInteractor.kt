package com.callefen.aria.domain.interactor

import com.callefen.aria.domain.model.Region
import com.callefen.aria.domain.source.RegionsDataSource
import javax.inject.Inject
import timber.log.Timber

/**
 * Concerned with syncing region id on device with the cloud.
 */
class RegionSyncInteractor @Inject constructor(
    private val regionsDataInteractor: RegionsDataInteractor,
    private val regionsDataSource: RegionsDataSource,
) {

    /**
     * A blank id means no region has been chosen.
     */
    val hasValidSelectedRegion: Boolean get() = regionsDataInteractor.currentRegionId.isNotBlank()

    /**
     * Update state of regions on device.
     * * For device regions with data, persist the matching region (or reset when it is unknown),
     * * for device regions without data set the suggested api region
     *
     * @param forceUs when true we'll force the region to be US
     * @return true when the regions were reset, false otherwise
     */
    suspend fun syncRegions(forceUs: Boolean = false): Boolean {

        Timber.d("syncRegions")

        // see if we have region data on device
        val hasDataOnDevice = regionsDataInteractor.hasDataFromRegion

        // The full region list is only needed when forcing US or when device data must match a
        // region.
        if (forceUs || hasDataOnDevice) {

            val response = regionsDataSource.getRegions()

            val regionForDevice = if (forceUs) {
                // Matched by name, ignoring case; if the response has no such region, nothing is
                // persisted and false is returned.
                response.regions.firstOrNull { it.name.equals("United States", true) }
            } else {
                response.regions.firstOrNull { it.id == regionsDataInteractor.currentRegionId }
            }

            // An unknown id resets the device only when the server sent regions; an empty list
            // leaves the stored region untouched.
            if (!forceUs && regionForDevice == null) {

                Timber.d("unknown region id ${regionsDataInteractor.currentRegionId} for num regions ${response.regions.size}")

                if (response.regions.isNotEmpty()) {
                    Timber.d("reset regions")
                    // must reset data
                    regionsDataInteractor.persist(Region.EMPTY)

                    return true
                }

            } else {
                Timber.d("replace ${regionForDevice?.name}")
                // region found, persist it
                if (regionForDevice != null) {
                    regionsDataInteractor.persist(regionForDevice)
                }
            }

        } else if (regionsDataInteractor.hasApiFromRegion) {
            Timber.d("can skip")
        } else {
            Timber.d("syncRegions get api")
            // no data on device, save the expected api region choice
            val resp = regionsDataSource.getRegions()
            regionsDataInteractor.persistApi(resp.suggestion)
        }
        return false
    }


}
