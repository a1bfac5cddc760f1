/*
 * Gson model holding an ingredient name read from the JSON "name" key.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class ActiveIngredientEntity(
    @SerializedName("name")
    val name: String? = ""
) {
}
