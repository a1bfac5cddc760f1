/*
 * Builds a ProviderConfig from a ProviderConfigEntity by handing its feature values and its site
 * to their own injected mappers. Either nested part may be null in the entity. In that case a
 * default-constructed FeatureValues or Site takes its place, so the result never holds null for
 * either.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.ProviderConfigEntity
import com.callefen.aria.domain.model.FeatureValues
import com.callefen.aria.domain.model.ProviderConfig
import com.callefen.aria.domain.model.Site
import javax.inject.Inject

class ProviderConfigMapper
    @Inject
    constructor(
        private val featureValuesMapper: FeatureValuesMapper,
        private val siteMapper: SiteMapper,
    ) : Mapper<ProviderConfig, ProviderConfigEntity>() {
        override fun map(from: ProviderConfigEntity): ProviderConfig =
            ProviderConfig(
                featureValues =
                    from.featureValues?.let { featureValuesMapper.map(it) }
                        ?: FeatureValues(),
                site =
                    from.site?.let { siteMapper.map(it) }
                        ?: Site(),
            )

        override fun reverse(to: ProviderConfig): ProviderConfigEntity = TODO("not implemented")
    }
