/*
 * Holds one slideshow image as an Android drawable resource id.
 */
package com.callefen.spirometry.measurement.feature.instructions

data class SlideData(
  val imageResource: Int,
)
