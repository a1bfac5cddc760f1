/*
 * Maps deep link action strings to enum constants and falls back to NO_ACTION for input it does
 * not know.
 */
package com.callefen.common.ui.deeplink

enum class DeeplinkAction(val value:String) {
    SPIROMETRY("spirometry"),
    SPIROMETRY_DETAIL_2019("spirometryATS2019"),
    PERIPHERAL("peripheral"),
    MANUAL_DATA("manual_data"),
    GOAL("goal"),
    GOALS("goals"),
    NO_ACTION(""),
    QUESTIONNAIRE("questionnaire"),
    LUNG_TEST("standard_lung_function_test"),
    TASKS("tasks"),
    TAKE_TEST("takeTest"),
    CHAT("chat"),
    REWARD("reward"),
    SHOW_DASHBOARD("showDashboard")
    ;
    companion object {
        private val map = DeeplinkAction.values().associateBy(DeeplinkAction::value)
        /**
         * The lookup is exact and case-sensitive, so null or unknown strings give NO_ACTION; for
         * example "Chat" gives NO_ACTION while "chat" gives CHAT.
         */
        fun fromString(value: String?) = map[value] ?: NO_ACTION
    }
}
