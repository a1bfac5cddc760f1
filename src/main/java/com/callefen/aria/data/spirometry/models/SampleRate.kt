package com.callefen.aria.data.spirometry.models

/**
 * Sample rate supported for calculations
 */
enum class SampleRate {
    /**
     * The underscore is needed because Kotlin names cannot start with a digit.
     */
    _44100,
    _48000,
    _51200,
}
