/*
 * Names the two height units: centimeters, or feet and inches.
 */
package com.callefen.shared.unitconversion.name

enum class HeightUnit {
	CENTIMETER, FEET_INCHES
}
