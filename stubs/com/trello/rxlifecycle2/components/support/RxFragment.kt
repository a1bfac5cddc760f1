// Stand-in for rxlifecycle2-components' RxFragment (com.trello.rxlifecycle2:rxlifecycle-components), not
// the library: the served one extends android.support classes, so this one is an androidx Fragment,
// written from the app's callers over the served RxLifecycle core.
package com.trello.rxlifecycle2.components.support

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.OutsideLifecycleException
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

open class RxFragment : Fragment() {
    /** The fragment's lifecycle callbacks as events, the latest replayed to each new subscriber. */
    private val lifecycleEvents = BehaviorSubject.create<Lifecycle.Event>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleEvents.onNext(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleEvents.onNext(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleEvents.onNext(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleEvents.onNext(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleEvents.onNext(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleEvents.onNext(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    /**
     * Ends the stream at the event that closes the phase it was subscribed in: subscribed after
     * resume it ends at pause, after start at stop, after create at destroy.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(lifecycleEvents.hide(), CLOSING_EVENT)

    private companion object {
        val CLOSING_EVENT = Function<Lifecycle.Event, Lifecycle.Event> { event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> Lifecycle.Event.ON_DESTROY
                Lifecycle.Event.ON_START -> Lifecycle.Event.ON_STOP
                Lifecycle.Event.ON_RESUME -> Lifecycle.Event.ON_PAUSE
                Lifecycle.Event.ON_PAUSE -> Lifecycle.Event.ON_STOP
                Lifecycle.Event.ON_STOP -> Lifecycle.Event.ON_DESTROY
                else -> throw OutsideLifecycleException("Cannot bind to the fragment lifecycle after $event")
            }
        }
    }
}
