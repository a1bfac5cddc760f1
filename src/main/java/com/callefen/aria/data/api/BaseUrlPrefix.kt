/*
 * Path prefix for several endpoints here. Its leading slash makes Retrofit resolve those paths
 * from the host root, not the base URL path.
 */
package com.callefen.aria.data.api

const val apiv2Prefix = "/services/apiv2"
