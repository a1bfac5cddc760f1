/*
 * Carries a single web URL string as an immutable data value.
 */
package com.callefen.todo.model

data class AssistantWebView(val weburl: String)
