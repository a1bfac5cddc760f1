/*
 * Holds compile-time constant flags, inlined wherever they are read.
 */
package com.callefen.common.util

object DevFeatureFlags {
    const val todoTaskAlwaysClickable = false

}
