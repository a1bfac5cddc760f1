/*
 * Gson body that carries only the optional session notes.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

data class UpdateSessionEntity(
	@field:SerializedName("notes")
	val notes: String? = null,
)
