/*
 * Builds Regions from a RegionsEntity by passing its regions and then its suggestion through the
 * injected RegionMapper, in that positional order.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.RegionsEntity
import com.callefen.aria.domain.model.Regions
import javax.inject.Inject

class RegionsMapper @Inject constructor(
    private val regionMapper: RegionMapper,
) : Mapper<Regions, RegionsEntity>() {
    override fun map(from: RegionsEntity): Regions =
        Regions(
            regionMapper.map(from.regions),
            regionMapper.map(from.suggestion),
        )

    override fun reverse(to: Regions): RegionsEntity {
        TODO("Not yet implemented")
    }
}
