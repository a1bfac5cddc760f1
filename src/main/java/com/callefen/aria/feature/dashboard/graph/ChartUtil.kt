/*
 * Supplies fresh calendars set to the start of tomorrow or to the last millisecond of today, and
 * computes x-axis tick positions as day numbers counted back from a given maximum. Every property
 * access builds a new Calendar, so callers may move it freely. The two label functions share one
 * algorithm. makeLabelsValuesWithTZ starts from today's end, while makeLabelsValues walks the
 * calendar it is given.
 */
package com.callefen.aria.feature.dashboard.graph

import java.util.ArrayList
import java.util.Calendar

object ChartUtil {

    /**
     * Midnight at the start of tomorrow in the default time zone.
     */
    val calendar: Calendar
        get() {
            val now = Calendar.getInstance()
            now.set(Calendar.HOUR_OF_DAY, 0)
            now.set(Calendar.MINUTE, 0)
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)
            now.add(Calendar.DAY_OF_YEAR, 1)
            return now
        }

    /**
     * The last millisecond of today, 23:59:59.999, in the default time zone.
     */
    val endOfTheDay: Calendar
        get() {
            val now = Calendar.getInstance()
            now.set(Calendar.HOUR_OF_DAY, 23)
            now.set(Calendar.MINUTE, 59)
            now.set(Calendar.SECOND, 59)
            now.set(Calendar.MILLISECOND, 999)
            return now
        }

    /**
     * WEEK labels all seven days from xMaximum - 6 to xMaximum. The other ranges step a calendar
     * back one day per iteration while i counts down, adding xMaximum - i whenever the calendar's
     * day matches. The match is a Monday for MONTH (29 steps), the 1st or 15th for THREE_MONTH (83
     * steps, i from 86 to 4), and the 1st for SIX_MONTH (172 steps). Labels come out in ascending
     * order.
     */
    fun makeLabelsValuesWithTZ(rangeType: RangeType, xMaximum: Float): MutableList<Float> {
        val labels = ArrayList<Float>()
        val calendar = ChartUtil.endOfTheDay

        when (rangeType) {
            RangeType.WEEK -> {
                for (i in 6 downTo 0) {
                    labels.add(xMaximum - i)
                }
            }
            RangeType.MONTH -> {
                for (i in 28 downTo 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    if (calendar[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                        labels.add(xMaximum - i)
                    }
                }
            }
            RangeType.THREE_MONTH -> {
                for (i in 86 downTo 4) {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    if (calendar[Calendar.DAY_OF_MONTH] == 1 || calendar[Calendar.DAY_OF_MONTH] == 15) {
                        labels.add(xMaximum - i)
                    }
                }
            }
            RangeType.SIX_MONTH -> {
                for (i in 175 downTo 4) {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    if (calendar[Calendar.DAY_OF_MONTH] == 1) {
                        labels.add(xMaximum - i)
                    }
                }
            }
        }

        return labels
    }

    /**
     * Returns the same kind of positions as makeLabelsValuesWithTZ, but the day tests run on the
     * caller's calendar. That calendar is left moved back by the number of steps taken, for
     * example 29 days for MONTH.
     */
    fun makeLabelsValues(rangeType: RangeType, xMaximum: Float, calendar: Calendar): MutableList<Float> {
        val labels: MutableList<Float> = ArrayList()
        when (rangeType) {
            RangeType.WEEK -> for (i in 6 downTo 0) {
                labels.add(xMaximum - i)
            }
            RangeType.MONTH -> for (i in 28 downTo 0) {
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                if (calendar[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                    labels.add(xMaximum - i)
                }
            }
            RangeType.THREE_MONTH -> for (i in 86 downTo 4) {
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                if (calendar[Calendar.DAY_OF_MONTH] == 1 || calendar[Calendar.DAY_OF_MONTH] == 15) {
                    labels.add(xMaximum - i)
                }
            }
            RangeType.SIX_MONTH -> for (i in 175 downTo 4) {
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                if (calendar[Calendar.DAY_OF_MONTH] == 1) {
                    labels.add(xMaximum - i)
                }
            }
        }
        return labels
    }
}
