/*
 * Maps a country entity to the domain RegionsCountry. Calling code, code, flag emoji and name are
 * copied directly, and the nested region entity is converted through RegionMapper for each
 * country.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.CountryEntity
import com.callefen.aria.domain.model.RegionsCountry
import javax.inject.Inject

class CountryMapper @Inject constructor(
    private val regionMapper: RegionMapper
) : Mapper<RegionsCountry, CountryEntity>() {

    override fun map(from: CountryEntity): RegionsCountry {
        return RegionsCountry(
            callingCode = from.callingCode,
            code = from.code,
            flagEmoji = from.flagEmoji,
            name = from.name,
            region = regionMapper.map(from.regionEntity)
        )
    }

    override fun reverse(to: RegionsCountry): CountryEntity {
        return TODO("Not yet implemented")
    }
}
