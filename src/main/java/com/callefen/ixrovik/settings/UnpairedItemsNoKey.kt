/*
 * A key function that returns null for every item, so items get no key.
 */
package com.callefen.ixrovik.settings

private object UnpairedItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
