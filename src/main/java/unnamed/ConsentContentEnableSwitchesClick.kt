/*
 * Adapts an enableSwitches callback into a function object that forwards each invocation.
 */
package unnamed

internal class ConsentContentEnableSwitchesClick(
    private val enableSwitches: () -> Unit
) : () -> Unit {

    override fun invoke() = enableSwitches()
}
