/*
 * Bundles the two functions that build x- and y-axis labels from a config and view size; the
 * defaults use GraphConfig's own creators, and callers can pass others.
 */
package com.callefen.spirometry.measurement.feature.graph

data class LabelCreators(
    val createXLabels: (
        config: GraphConfig,
        viewWidth: Int,
        viewHeight: Int,
    ) -> List<GraphLabel> = GraphConfig::createXLabels,
    val createYLabels: (
        config: GraphConfig,
        viewWidth: Int,
        viewHeight: Int,
    ) -> List<GraphLabel> = GraphConfig::createYLabels
)
