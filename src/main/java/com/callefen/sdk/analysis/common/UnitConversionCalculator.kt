/*
 * Converts lengths, weights and temperatures between imperial and metric units through companion
 * functions that multiply by a fixed factor or apply a linear formula, then pass the result
 * through round(digits). Length and weight conversions reject negative input, and every conversion
 * rejects negative digits, by throwing UnitConversionException before any arithmetic. The
 * functions keep no state, so they can be called in any order.
 */
package com.callefen.sdk.analysis.common

import com.callefen.sdk.analysis.internal.utilities.round

class UnitConversionCalculator {
    companion object {
        /**
         * Multiplies by 2.54, so 10 inches gives 25.4 with the default digits of 1.
         */
        fun convertInchesToCentimeters(input: Double, digits: Int = 1): Double {
            if (input < 0.0) throw UnitConversionException("input must be a positive number")
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            return (input * 2.54).round(digits)
        }

        fun convertCentimetersToInches(input: Double, digits: Int = 1): Double {
            if (input < 0.0) throw UnitConversionException("input must be a positive number")
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            // The factor is 1/2.54, so 25.4 centimeters gives 10.0 inches.
            return (input * 0.3937007874).round(digits)
        }

        @Throws(UnitConversionException::class)
        fun convertPoundsToKilograms(input: Double, digits: Int = 1): Double {
            if (input < 0.0) throw UnitConversionException("input must be a positive number")
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            return (input * 0.453592).round(digits)
        }

        @Throws(UnitConversionException::class)
        fun convertKilogramsToPounds(input: Double, digits: Int = 1): Double {
            if (input < 0.0) throw UnitConversionException("input must be a positive number")
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            return (input * 2.20462f).round(digits)
        }

        /**
         * Negative input is allowed here because temperatures below zero are valid.
         */
        fun convertFahrenheitToCelsius(input: Double, digits: Int = 1): Double {
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            // Example: 98.6 gives (98.6 - 32) * 5 / 9 = 37.0.
            return ((input - 32) * 5 / 9).round(digits)
        }

        fun convertCelsiusToFahrenheit(input: Double, digits: Int = 1): Double {
            if (digits < 0.0) throw UnitConversionException("digits must be larger than or equal 0")
            // Example: 37.0 gives 37 * 9 / 5 + 32 = 98.6.
            return (input * 9 / 5 + 32).round(digits)
        }
    }
}
