/*
 * A click callback whose invocation has no effect and returns Unit.
 */
package unnamed

internal object ConsentContentOnClick3 : () -> Unit {
    override fun invoke() = Unit
}
