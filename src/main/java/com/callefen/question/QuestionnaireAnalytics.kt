/*
 * Analytics contract recording screen views and taps by name, plus errors without details.
 */
package com.callefen.question

interface QuestionnaireAnalytics {
    fun screen(name: String)
    fun tap(name: String)
    fun error()
}
