/*
 * Lists how a measurement was triggered, by shaking or by the button.
 */
package com.callefen.sdk.aos.device

enum class AosMeasurementSource { SHAKE, BUTTON }
