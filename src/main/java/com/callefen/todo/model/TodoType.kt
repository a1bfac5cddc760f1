/*
 * Lists the task kinds and parses them from text, with EMPTY as the catch-all result.
 */
package com.callefen.todo.model

enum class TodoType {
  QUESTIONNAIRE,
  MANUAL_ENTRY,
  SPIROMETRY,
  CONNECT_PERIPHERAL,
  REWARD,
  EMPTY;

  companion object {
    /**
     * Only the five exact upper-case names match; every other string, including "EMPTY" itself,
     * reaches the else branch and returns EMPTY, so parsing never throws.
     */
    fun fromString(string: String): TodoType {
      when(string) {
        "MANUAL_ENTRY" -> {
          return MANUAL_ENTRY
        }
        "REWARD" -> {
          return REWARD
        }
        "SPIROMETRY" -> {
          return SPIROMETRY
        }
        "CONNECT_PERIPHERAL" -> {
          return CONNECT_PERIPHERAL
        }
        "QUESTIONNAIRE" -> {
          return QUESTIONNAIRE
        }
        else -> {
          return EMPTY
        }
      }
    }
  }
}
