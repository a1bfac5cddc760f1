/*
 * Either no dialog is shown, or one is shown with its DialogData.
 */
package com.callefen.navigation

sealed class DialogState {

    object Closed : DialogState()
    data class ShowDialog(val dialogData: DialogData) : DialogState()
}
