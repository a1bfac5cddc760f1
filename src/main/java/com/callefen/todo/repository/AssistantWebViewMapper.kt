/*
 * Converts the web view payload into the AssistantWebView model, passing the address through
 * unchanged.
 */
package com.callefen.todo.repository

import com.callefen.todo.model.AssistantWebView

import javax.inject.Inject

class AssistantWebViewMapper @Inject constructor() {
    fun map(from: AssistantWebViewEntity): AssistantWebView {
        return AssistantWebView(from.weburl)
    }

}
