/*
 * Lists the kinds of home section and parses them from type-name strings.
 */
package com.callefen.home.model

enum class SectionType {
    UNKNOWN, TODOS, IMAGE_MESSAGE, GOALS, ASSISTANT_WEBVIEW, HOME_CARD, PROGRESS;

    companion object {
        fun fromString(string: String) = when (string) {
            "TODOS" -> TODOS
            "TODOS_IMAGE_MESSAGE" -> IMAGE_MESSAGE
            "PERSONALIZED_GOAL" -> GOALS
            "ASSISTANT_WEBVIEW" -> ASSISTANT_WEBVIEW
            "HOME_CARD" -> HOME_CARD
            "PROGRESS" -> PROGRESS
            else -> UNKNOWN
        }
    }
}
