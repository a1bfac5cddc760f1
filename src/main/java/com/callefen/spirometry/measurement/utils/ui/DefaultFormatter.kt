/*
 * Passes String input through unchanged, both for display and output.
 */
package com.callefen.spirometry.measurement.utils.ui

internal object DefaultFormatter : InputFormatter<String> {
    override fun formatInput(input: String): String = input

    override fun getOutput(input: String): String = input
}
