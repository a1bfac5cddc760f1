/*
 * Predicate that keeps only pairs whose CardType is DOCTOR_MESSAGE, ignoring the Int? part.
 */
package com.callefen.aria.feature.dashboard.ui

internal object DoctorMessageCardFilter : (Pair<DashboardTabViewModel.CardType, Int?>) -> Boolean {
    override fun invoke(item: Pair<DashboardTabViewModel.CardType, Int?>): Boolean {
        return item.first == DashboardTabViewModel.CardType.DOCTOR_MESSAGE
    }
}
