package com.callefen.todo.model

/**
 * Thin wrapper around the list. An empty list is allowed because nothing checks for one.
 */
data class TaskList (
  val tasks: List<Todo>
)
