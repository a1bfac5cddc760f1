/*
 * Holds one task with its kind, style and action URI; status defaults to DEFAULT and isNew to
 * false.
 */
package com.callefen.todo.model

data class Todo(
  val title: String,
  val description: String,
  val type: TodoType,
  val subtype: String?,
  val body: String,
  val lastCompletedDate: String?,
  val style: TaskStyle,
  val actionUri: String,
  val status: TodoStatus = TodoStatus.DEFAULT,
  val isNew: Boolean = false
) {
  /**
   * Tasks in DEFAULT or IN_PROGRESS count as active; DONE and FUTURE do not.
   */
  fun isActive(): Boolean {
    return status == TodoStatus.DEFAULT || status == TodoStatus.IN_PROGRESS
  }
}
