/*
 * Exposes a SpirometryConfig to code that reads test limits and grades.
 */
package com.callefen.spirometry.measurement.session

interface ConfigDataSourceInput {
    val config: SpirometryConfig
}
