/*
 * Lets an activity choose its own RUM view name through id.
 */
package com.callefen.common.ui.datadog

interface AnalyticsName {
    val id: String
}
