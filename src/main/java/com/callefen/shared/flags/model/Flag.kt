package com.callefen.shared.flags.model

import com.callefen.shared.flags.persist.EmptyPersister
import com.callefen.shared.flags.persist.FlagPersister
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class Flag<T>(
    val name: String,
    val stored: HowStored = HowStored.Transient,
    val default: T,
    val description: String = "",
    val onUpdate: (T) -> Unit = { },
    private val mutableFlow: MutableSharedFlow<T> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST),
    val flow: SharedFlow<T> = mutableFlow,
) {
    private var current: T = default

    var persister: FlagPersister = EmptyPersister()
        set(value) {
            field = value
            if (stored == HowStored.Persisted) {
                if (persister.isSet(name, default)) {
                    // Goes through the value setter, so a restored value is saved again, emitted
                    // and passed to onUpdate.
                    this.value = persister.get(name, default)
                } else {
                    persister.save(name, default)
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
            current = value
            if (stored == HowStored.Persisted) {
                persister.save(name, value)
            } else if (stored == HowStored.Hidden) {
                throw FlagCannotBeChangedException(this)
            }
            mutableFlow.tryEmit(value)
            onUpdate(value)
        }

    operator fun invoke() = value
}
