/*
 * Helpers that ask the InputMethodManager service to hide or show the soft keyboard for a view, or
 * for the focused view of an activity.
 */
package com.callefen.medicine.ui.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard(view: View) {
    // This does nothing when the fragment is not attached to an activity.
    activity?.let {
        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideKeyboard() {
    // currentFocus is null when no view has focus, so a new View stands in for it.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
}

fun Activity.showKeyboard() {
    showKeyboard(currentFocus ?: View(this))
}
