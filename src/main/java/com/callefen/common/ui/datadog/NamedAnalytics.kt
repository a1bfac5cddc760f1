/*
 * Wraps a plain string as an AnalyticsName id.
 */
package com.callefen.common.ui.datadog

class NamedAnalytics(override val id: String) : AnalyticsName
