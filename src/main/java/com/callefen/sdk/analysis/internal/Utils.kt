/*
 * Turns sex, age and ethnicity into reference rows from the Gli2012, Hankinson1999 and Quanjer1993
 * lookup tables, one row per observable name, and turns birth dates into ages in years. Each
 * loader filters its table, picks one row per allowed observable, then maps "fivc" to the same row
 * as "fvc". Ages count whole days over a mean year length, and the ratio helpers return null for a
 * zero denominator.
 */
package com.callefen.sdk.analysis.internal

import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.LookupTables
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Gli2012
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Hankinson1999
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Quanjer1993
import com.callefen.sdk.analysis.internal.utilities.round

import kotlin.math.abs
import kotlin.math.max

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Picks the row whose age_bound is nearest to age, and the first such row in list order wins a
 * tie. For example, age 42.3 with bounds 42.0 and 42.5 gives differences 0.3 and 0.2, so the 42.5
 * row is chosen. An empty list throws.
 */
internal fun get_age_line_gli(data_obs: List<Gli2012>, age: Double): Gli2012 {
    return data_obs.minByOrNull { abs(age - it.age_bound) }
        ?: throw IllegalStateException("Cannot find Gli2012Lookup that has smallest age difference")
}

internal fun load_predicted_vals_gli(age: Double, sex: Sex): Map<String, Gli2012> {
    val gliFilteredBySex = LookupTables.GLI_2012_LOOKUP_TABLE.filter { it.sex == sex }

    return buildMap {
        OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012
            .filter { it != "fivc" }
            .forEach { obsName ->
                put(
                    obsName,
                    get_age_line_gli(gliFilteredBySex.filter { it.observable == obsName }, age)
                )
            }

        // getValue throws if "fvc" was not filled in above; "fivc" never gets its own row and
        // shares the fvc one.
        put("fivc", getValue("fvc"))
    }
}

internal fun load_predicted_vals_hankinson(age_old_young: String, sex: Sex, ethnicity: Ethnicity): Map<String, Hankinson1999> {
    val hankinsonFiltered = LookupTables.HANKISON_1999_LOOKUP_TABLE.filter {
        it.sex == sex && it.age_bound == age_old_young && it.ethnicity == ethnicity
    }

    return buildMap {
        OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999
            .filter { it != "fivc" }
            .forEach { obsName ->
                val fi = hankinsonFiltered.filter { it.observable == obsName }
                // Exactly one row must match sex, age band, ethnicity and observable, so zero or
                // several matching rows throw IllegalStateException.
                check(fi.size == 1) { "could not identify single line" }
                put(obsName, fi[0])
            }

        put("fivc", getValue("fvc"))
    }
}

internal fun load_predicted_vals_quanjer(sex: Sex): Map<String, Quanjer1993> {
    val quanjerFiltered = LookupTables.QUANJER_1993_LOOKUP_TABLE.filter { it.sex == sex }

    return buildMap {
        OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993
            .filter { it != "fivc" }
            .forEach { obsName ->
                val fi = quanjerFiltered.filter { it.observable == obsName }
                check(fi.size == 1) { "could not identify single line" }
                put(obsName, fi[0])
            }

        put("fivc", getValue("fvc"))
    }
}

/**
 * dobString must be an ISO date such as 2000-01-31, taken as midnight UTC, and a birth date after
 * referenceDate gives 0.0. For example, 3652 whole days / 365.2425 is about 9.99884, which round
 * with 4 turns into 9.9988.
 */
internal fun dateOfBirthStringToAge(dobString: String, referenceDate: Instant = Clock.System.now()): Double {
    val dateOfBirth = LocalDate.parse(dobString).atStartOfDayIn(TimeZone.UTC)

    if (dateOfBirth > referenceDate) return 0.0

    val days = (referenceDate - dateOfBirth).inWholeDays

    val yearDuration = 365.2425 // average of number of day in a year (depend if there is a February 29 or not
    return round(days.toDouble() / yearDuration, 4)
}

/**
 * Uses the same day count and year length as dateOfBirthStringToAge, measured up to at_time, or up
 * to the current clock when at_time is null.
 */
internal fun get_age(date_of_birth: Instant, at_time: Instant?): Double {
    val now = Clock.System.now() // reference for age computing
    val output: Double

    if (at_time != null) { // in this case, we want human age at time t (given by "atTime")
        if (date_of_birth > at_time) return 0.0
        val days = (at_time - date_of_birth).inWholeDays
        val yearDuration = 365.2425 // average of number of day in a year (depend if there is a February 29 or not
        output = round(days.toDouble() / yearDuration, 4)
    } else { // in this case, we want now (so at t=now) human age
        if (date_of_birth > now) return 0.0
        val days = (Clock.System.now() - date_of_birth).inWholeDays
        val yearDuration = 365.2425 // average of number of day in a year (depend if there is a February 29 or not
        output = round(days.toDouble() / yearDuration, 4)
    }
    return output
}

/*-------------------------
    Utils methods here
--------------------------*/

internal fun get_fev1fvc_from_data(fvc: Double, fev1: Double): Double? {
    // The result is floored at 0.0. For example, fev1 3.2 and fvc 4.0 give 0.8, while fev1 -1.0
    // and fvc 2.0 give 0.0. A zero fvc gives null instead of dividing.
    return if (fvc != 0.0) max(round(fev1 / fvc, 6), 0.0) else null
}

internal fun get_ratio_from_data(denominator: Double, numerator: Double): Double? {
    return if (denominator != 0.0) max(round(numerator / denominator, 6), 0.0) else null
}
