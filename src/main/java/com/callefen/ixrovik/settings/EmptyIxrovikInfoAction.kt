/*
 * A no-op callback that takes no arguments and does nothing when invoked.
 */
package com.callefen.ixrovik.settings

private object EmptyIxrovikInfoAction : () -> Unit {
    override fun invoke() {}
}
