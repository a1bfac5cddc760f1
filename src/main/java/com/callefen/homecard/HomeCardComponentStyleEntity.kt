package com.callefen.homecard

import com.google.gson.annotations.SerializedName

/**
 * JSON object "style" of a home card component; "type" is the style's API name (see Style).
 */
data class HomeCardComponentStyleEntity(
    @SerializedName("type") val type: String?
)
