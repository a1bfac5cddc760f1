/*
 * Enumerates four update kinds: fetching current, updating choices, answering, loading previous.
 */
package com.callefen.question.repository

enum class UpdateType {
    GET_CURRENT,
    UPDATE_CHOICES,
    ANSWER,
    LOAD_PREVIOUS,
}
