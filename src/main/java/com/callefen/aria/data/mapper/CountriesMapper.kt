/*
 * Builds the domain Countries object from its entity. It maps the entity's country list through
 * CountryMapper element by element, keeping the order, and wraps the result in a mutable list.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.Countries
import com.callefen.aria.data.model.CountriesEntity
import javax.inject.Inject

class CountriesMapper @Inject constructor(
    private val countryMapper: CountryMapper
) : Mapper<Countries, CountriesEntity>() {

    override fun map(from: CountriesEntity): Countries {
        return Countries(countryMapper.map(from.countries).toMutableList())
    }

    override fun reverse(to: Countries): CountriesEntity {
        return TODO("Not yet implemented")
    }
}
