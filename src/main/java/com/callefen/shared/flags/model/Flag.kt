/*
 * Holds a named, typed flag value that starts at defaultValue and may be saved through a
 * FlagPersister, depending on howStored. Every write goes through the value setter. The setter
 * saves when the flag is Persisted and throws when it is Hidden; otherwise it updates current,
 * emits to flow and calls onValueChanged. Assigning persister on a Persisted flag either restores
 * the stored value or saves the default, so the persister should be assigned before value is
 * relied on.
 */
package com.callefen.shared.flags.model

import com.callefen.shared.flags.persist.EmptyPersister
import com.callefen.shared.flags.persist.FlagPersister
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class Flag<T : Any>(
    val name: String,
    val howStored: HowStored = HowStored.Transient,
    val defaultValue: T,
    val description: String = "",
    val onValueChanged: (T) -> Unit = { },
    private val mutableFlow: MutableSharedFlow<T> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST),
    val flow: SharedFlow<T> = mutableFlow,
) {
    private var current: T = defaultValue

    var persister: FlagPersister = EmptyPersister()
        set(value) {
            field = value
            if (howStored == HowStored.Persisted) {
                if (persister.isSet(name, defaultValue)) {
                    // Goes through the value setter, so a restored value is saved again, emitted
                    // and passed to onValueChanged.
                    this.value = persister.get(name, defaultValue)
                } else {
                    // With an EmptyPersister, isSet is false, so this save does nothing.
                    persister.save(name, defaultValue)
                }
            }
        }

    enum class HowStored {
        Hidden,
        Persisted,
        Transient
    }

    var value: T
        get() {
            return current
        }
        set(value) {
            if (howStored == HowStored.Persisted) {
                persister.save(name, value)
            } else if (howStored == HowStored.Hidden) {
                // Throws before current changes, so a Hidden flag keeps defaultValue.
                throw FlagCannotBeChangedException(this)
            }
            current = value
            // With DROP_OLDEST buffering, tryEmit does not fail or suspend.
            mutableFlow.tryEmit(value)
            onValueChanged(value)
        }

    operator fun invoke() = value
}
