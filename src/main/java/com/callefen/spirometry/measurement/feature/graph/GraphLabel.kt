/*
 * Label text at an integer value, optionally with a line paint.
 */
package com.callefen.spirometry.measurement.feature.graph

import android.graphics.Paint

data class GraphLabel(
        val label: String,
        val value: Int,
        val linePaint: Paint? = null,
        val lineToBaseline: Boolean = false
)
