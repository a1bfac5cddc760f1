/*
 * Ignores both consent flags; a callback that does nothing when invoked.
 */
package unnamed

internal object ConsentContentNoOp2 : (Boolean, Boolean) -> Unit {
    override fun invoke(personalChecked: Boolean, healthChecked: Boolean) = Unit
}
