/*
 * Copies a RegionEntity into a Region field by field with no conversion. The arguments are
 * positional, so their order must match the Region constructor, from id through gateway base URL.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.RegionEntity
import com.callefen.aria.domain.model.Region
import javax.inject.Inject

class RegionMapper @Inject constructor() : Mapper<Region, RegionEntity>() {
    override fun map(from: RegionEntity): Region =
        Region(
            from.id,
            from.apiBaseUrl,
            from.assistantBaseUrl,
            from.carePortalUrl,
            from.consentUrl,
            from.datadogRegion,
            from.flagEmoji,
            from.name,
            from.gatewayBaseUrl,
        )

    override fun reverse(to: Region): RegionEntity {
        TODO("not implemented")
    }
}
