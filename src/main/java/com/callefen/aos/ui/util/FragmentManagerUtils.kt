package com.callefen.aos.ui.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.BackStackEntry

/**
 * Returns a combination of from the back stack of the calling fragment manager plus the back stack
 * of its focused child fragment. This allows having a Single View Model when having nested fragments
 */
fun FragmentManager.getCombinedBackStackEntryFromBackAt(index: Int): BackStackEntry? {

    // Child entries sit above the parent's, so index 0 is the top of the focused child's back
    // stack.
    val currentChildFragmentManager = this.primaryNavigationFragment?.childFragmentManager
    val combinedBackStackCount = this.backStackEntryCount +
            (currentChildFragmentManager?.backStackEntryCount ?: 0)

    if (index >= combinedBackStackCount) {
        return null
    }

    val childBackStackCount = currentChildFragmentManager?.backStackEntryCount ?: 0
    // This branch is taken only when a child manager exists and index is non-negative, which the
    // !! below relies on.
    return if (index < childBackStackCount) {
        currentChildFragmentManager!!.getBackStackEntryAt(childBackStackCount - 1 - index)
    } else {
        // Example: child has 2 entries and parent has 3, so the combined count is 5. Index 2 gives
        // parent entry 2 (5 - 2 - 1), its top; index 4 gives entry 0.
        this.getBackStackEntryAt(combinedBackStackCount - index - 1)
    }
}
