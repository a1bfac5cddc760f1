/*
 * Pairs a message body string with a TaskStyle in one immutable value.
 */
package com.callefen.todo.model

data class ImageMessage(
  val body: String,
  val style: TaskStyle
)
