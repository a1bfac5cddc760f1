/*
 * Adapts a back callback into a function object that forwards each invocation.
 */
package unnamed

internal class ConsentContentBackClick(
    private val back: () -> Unit
) : () -> Unit {

    override fun invoke() = back()
}
