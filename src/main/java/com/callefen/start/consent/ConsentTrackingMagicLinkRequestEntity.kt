/*
 * Request body whose medium is serialised under the JSON key medium and defaults to MOBILE_APP.
 */
package com.callefen.start.consent

import com.google.gson.annotations.SerializedName

data class ConsentTrackingMagicLinkRequestEntity(
    @SerializedName("medium")
    var medium: String = "MOBILE_APP"
)
