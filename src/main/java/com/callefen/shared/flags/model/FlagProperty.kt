package com.callefen.shared.flags.model

import kotlin.reflect.KProperty

/**
 * Writes go through Flag.value, so persisting, emitting and onValueChanged all apply.
 */
class FlagProperty<T : Any>(private val flag: Flag<T>) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return flag.value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        flag.value = value
    }
}
