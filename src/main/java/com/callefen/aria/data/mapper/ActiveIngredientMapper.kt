/*
 * Converts between the active-ingredient entity and the domain model. A null entity name becomes
 * an empty string, and the reverse copies the name back as is.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.ActiveIngredientEntity
import com.callefen.aria.domain.model.ActiveIngredient
import javax.inject.Inject

class ActiveIngredientMapper @Inject constructor() : Mapper<ActiveIngredient, ActiveIngredientEntity>() {

    override fun map(from: ActiveIngredientEntity) = ActiveIngredient(name = from.name ?: "")

    override fun reverse(to: ActiveIngredient) = ActiveIngredientEntity(name = to.name)
}
