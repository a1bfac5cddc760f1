/*
 * Maps a SiteEntity to a Site that holds only its long name; a null name becomes an empty string.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.SiteEntity
import com.callefen.aria.domain.model.Site
import javax.inject.Inject

class SiteMapper @Inject constructor() : Mapper<Site, SiteEntity>() {
    override fun map(from: SiteEntity): Site = Site(from.longName ?: "")

    override fun reverse(to: Site): SiteEntity = TODO("not implemented")
}
