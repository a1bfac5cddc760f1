package com.callefen.sdk.airnext.device.real

internal class LimitedBuffer<T>(private val limit: Int) {
    var buffer: MutableList<T> = mutableListOf()

    fun addAll(elements: List<T>) {
        buffer.addAll(elements)
        // Keeps the newest limit items: with limit 5 and 7 items, the oldest 2 are dropped.
        if (buffer.size > limit) {
            val elementsToRemove = buffer.size - limit
            // copy so the trimmed list does not keep a view on an ever-growing backing list
            buffer = buffer.subList(elementsToRemove + 0, buffer.size).toMutableList()
        }
    }
}
