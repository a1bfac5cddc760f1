/*
 * Wraps one nullable detail string in a data class that compares by value.
 */
package com.callefen.aoslib.data.model

data class InhalerInUseEntity(val detail: String?)
