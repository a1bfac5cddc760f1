/*
 * Walks an ordered list of setup screen steps forward and back. The head of stepsLeft is the
 * current step, and stepsCompleted holds passed steps with the most recent first.
 */
package com.callefen.ixrovik.setup

import timber.log.Timber

class ScreenStepIncrementer(steps: List<ScreenStep>) {
    private val stepsLeft = steps.toMutableList()
    private var stepsCompleted = mutableListOf<ScreenStep>()

    fun isLast(): Boolean {
        return stepsLeft.size <= 1
    }

    fun current(): ScreenStep? {
        return stepsLeft.firstOrNull()
    }

    fun previous(): ScreenStep? {
        // With nothing completed, it stays put and returns the current step, or null if there are
        // no steps.
        val last = stepsCompleted.removeFirstOrNull() ?: return stepsLeft.firstOrNull()
        stepsLeft.add(0, last)
        return last
    }

    fun next(): ScreenStep? {
        Timber.d(
            "ScreenStepIncrementer go to next steps left: ${stepsLeft.size} ${
                stepsLeft.map {
                    it.step.name
                }
            }"
        )

        // The final step is never removed: with steps A and B, the first next() returns B, the
        // second returns null, and current() stays B.
        if (stepsLeft.size == 1) {
            Timber.d("ScreenStepIncrementer one left")
            return null
        }


        val first = stepsLeft.removeFirstOrNull() ?: return null
        stepsCompleted.add(0, first)
        val next = stepsLeft.firstOrNull()
        Timber.d("ScreenStepIncrementer next is ${next?.step?.name ?: "none"}")
        return next
    }
}
