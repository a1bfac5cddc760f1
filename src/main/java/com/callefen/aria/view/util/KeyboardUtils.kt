/*
 * Shows or hides the soft keyboard through InputMethodManager; Fragment variants forward to their
 * activity, Activity variants pick the focused view or a new View, and every path ends in the
 * Context versions.
 */
package com.callefen.aria.view.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.showKeyboard(view: View) {
    activity?.showKeyboard(view)
}

fun Fragment.hideKeyboard(view: View) {
    activity?.hideKeyboard(view)
}

fun Activity.showKeyboard() {
    // A fresh View keeps the call non-null when nothing has focus.
    val view: View = currentFocus ?: View(this)
    showKeyboard(view)
}

fun Activity.hideKeyboard() {
    val view: View = currentFocus ?: View(this)
    hideKeyboard(view)
}

fun Context.showKeyboard(view: View) {
    val imm: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
}

fun Context.hideKeyboard(view: View) {
    val imm: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
