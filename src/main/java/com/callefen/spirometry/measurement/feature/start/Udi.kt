/*
 * Builds the UDI text once, when the object is first used, from fixed text and the results of two
 * helpers.
 */
package com.callefen.spirometry.measurement.feature.start

object Udi {
    val UDI: String =
        "(01)07350002630013(11)${yearMonth()}(8012)${buildVersionNumber()}"

    private fun buildVersionNumber(): String = "6.2.3"
        .paddedWithAppropriateZeros()

    // Each version part padded to two digits, joined without separators
    private fun String.paddedWithAppropriateZeros(): String {
        // "6.2.3" gives 06, 02 and 03, and so "060203"; a part that already has two or more digits
        // is kept whole.
        return split(".")
            .joinToString("") {
                it.padStart(2, '0')
            }
    }

    private fun yearMonth(): String {
        return "202505"
    }
}
