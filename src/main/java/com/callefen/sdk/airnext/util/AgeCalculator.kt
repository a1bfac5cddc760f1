package com.callefen.sdk.airnext.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

internal object AgeCalculator {

  fun getAge(birthdate: Date, performedAt: Date): Double = getAge(birthdate.toLocalDate(), performedAt.toInstant())

  /**
   * @param performedAt When measurement was performed
   * @return decimal age (e.g. 31.38)
   */
  fun getAge(birthdate: LocalDate, performedAt: Instant): Double {
    // The birth date starts at UTC midnight. The Date overload converts with the system zone.
    val birthInstant = birthdate.atStartOfDay(ZoneId.of("UTC")).toInstant()
    // Treats 365.2425 as the number of days in a year to account for leap years.
    val days = ChronoUnit.DAYS.between(birthInstant, performedAt)
    // Counts whole days only. For example, 11462 days / 365.2425 ≈ 31.38.
    return days / 365.2425
  }

  private fun Date.toLocalDate(): LocalDate {
    return toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
  }

}
