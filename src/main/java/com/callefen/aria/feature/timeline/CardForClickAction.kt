/*
 * Turns a timeline item into a no-argument callback that passes its actionUri to the given action.
 */
package com.callefen.aria.feature.timeline

class CardForClickAction(
    private val action: (String) -> Unit,
    private val timelineItem: TimeLineItem
) : () -> Unit {

    override fun invoke() = action(timelineItem.actionUri)

}
