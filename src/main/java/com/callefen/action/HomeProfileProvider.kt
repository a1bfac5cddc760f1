/*
 * Declares a contract that supplies a profile identifier, a numeric weight and a locale string.
 */
package com.callefen.action

interface HomeProfileProvider {
  fun profileId(): String
  fun weight(): Double
  val locale: String
}
