/*
 * A click callback that does nothing and returns Unit.
 */
package unnamed

internal object ConsentContentOnClick2 : () -> Unit {
    override fun invoke() = Unit
}
