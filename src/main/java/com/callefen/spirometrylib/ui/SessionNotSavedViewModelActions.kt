/*
 * User actions the session-not-saved screen sends to its view model.
 */
package com.callefen.spirometrylib.ui

interface SessionNotSavedViewModelActions {
    fun tryAgain()
    fun exitRequest()
    fun cancel()
    fun back()
}
