/*
 * Maps integer reminder codes to types with event names.
 */
package com.callefen.aria.view.reminders.model

enum class ReminderType(val value: Int,val eventValue:String) {
    MEDICATION(1,"medication"),
    SPIRO(2,"spirometry"),
    ACTIVITY(3,"activity");

    companion object {
        /**
         * Throws NoSuchElementException when no value matches.
         */
        fun fromInt(value: Int) = ReminderType.values().first { it.value == value }
    }
}
