/*
 * Orders pairs by their CardType only, following the enum's declaration order; the second element
 * never affects the ordering.
 */
package com.callefen.aria.feature.dashboard.ui

import kotlin.comparisons.compareValues

internal class CardTypeComparator<T> : Comparator<Pair<DashboardTabViewModel.CardType, T>> {
    override fun compare(
        o1: Pair<DashboardTabViewModel.CardType, T>,
        o2: Pair<DashboardTabViewModel.CardType, T>
    ): Int {
        return compareValues(o1.first, o2.first)
    }
}
