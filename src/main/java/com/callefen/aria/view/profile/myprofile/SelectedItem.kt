/*
 * Pairs a string key with a mutable enabled flag.
 */
package com.callefen.aria.view.profile.myprofile

data class SelectedItem(
    var key: String,
    var enabled: Boolean)
