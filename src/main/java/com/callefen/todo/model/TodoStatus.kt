/*
 * Lists the four task states and parses their names from text.
 */
package com.callefen.todo.model

enum class TodoStatus {
  DEFAULT,
  IN_PROGRESS,
  DONE,
  FUTURE;

  companion object {
    /**
     * Matching is exact and case-sensitive; any other string, such as lower-case "done", yields
     * DEFAULT instead of throwing as valueOf would.
     */
    fun fromString(string: String): TodoStatus {
      when(string) {
        "DEFAULT" -> {
          return DEFAULT
        }
        "IN_PROGRESS" -> {
          return IN_PROGRESS
        }
        "DONE" -> {
          return DONE
        }
        "FUTURE" -> {
          return FUTURE
        }
        else -> {
          return DEFAULT
        }
      }
    }
  }
}
