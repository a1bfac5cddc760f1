/*
 * Keeps distinct items ordered by descending orderFun value: items answers membership, and
 * ordering holds the same elements in sorted order for asList. Re-adding an equal element whose
 * order value changed moves it, while an unchanged value returns false.
 */
package com.callefen.spirometry.measurement.feature.common

/**
 * A set of non-equal items which tries to maintain order based on passed in order function
 */
class OrderedSet<T>(val orderFun: (T) -> Int) {
    private val ordering = mutableListOf<T>()
    private val items = linkedSetOf<T>()

    fun add(element: T): Boolean {
        if (items.contains(element)) {
            val idx = ordering.indexOf(element)
            if (orderFun(ordering[idx]) == orderFun(element)) {
                return false
            } else {
                // Equal elements can carry different order values, so the stored copy is removed
                // from both collections first.
                ordering.removeAt(idx)
                items.remove(element)
            }
        }
        items.add(element)
        // The comparison is new minus existing, so larger values sort first; inserting 4 into
        // values [5,3,1] misses with -2, which gives index 1 and [5,4,3,1].
        val idx = ordering.binarySearch {
            orderFun(element) - orderFun(it)
        }
        if (idx >= 0) {
            ordering.add(idx, element)
        } else {
            val index = (-idx) - 1
            ordering.add(index, element)
        }
        return true
    }

    fun asList() = ordering

    fun contains(item: T) = items.contains(item)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OrderedSet<*>

        if (orderFun != other.orderFun) return false
        if (ordering != other.ordering) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderFun.hashCode()
        result = 31 * result + ordering.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }
}
