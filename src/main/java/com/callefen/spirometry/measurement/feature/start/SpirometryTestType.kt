/*
 * Kinds of spirometry test that can be chosen, including an option to skip the test.
 */
package com.callefen.spirometry.measurement.feature.start

enum class SpirometryTestType {
    FULL_LOOP,
    FULL_LOOP_NO_TIDAL,
    EXHALE,
    SKIP,
}
