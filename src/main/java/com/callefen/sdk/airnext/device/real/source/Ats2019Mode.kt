/*
 * Lists ATS2019 modes with their byte ids; ids 8 to 10 are unassigned.
 */
package com.callefen.sdk.airnext.device.real.source

enum class Ats2019Mode(val modeId: Byte) {
    FORCE_EXHALE(1),
    LEGACY_FULL_LOOP(2),
    FREE_SAMPLE(3),
    TIDAL(4),
    ATS2019_NO_TIDAL(5),
    ATS2019_WITH_TIDAL(6),
    ATS2019_EXHALE(7),
    COMMUNICATION_TEST(11)
}
