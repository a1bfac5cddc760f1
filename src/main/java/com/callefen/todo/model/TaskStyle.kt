/*
 * Holds optional image names for a task; imageName defaults to null when omitted.
 */
package com.callefen.todo.model

data class TaskStyle(
  val iconImage: String?,
  val actionImage: String?,
  val imageName: String? = null
)
