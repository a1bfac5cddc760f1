/*
 * Shows a full-width banner at the top of a screen, built from the error or success layout
 * depending on PopupType. It closes after five seconds, on any touch, or when the owning lifecycle
 * stops. Construction registers the popup as a lifecycle observer. show fills in or hides the
 * title and message, schedules the delayed dismiss on the handler, and then displays the window
 * anchored to the root view. dismiss undoes these steps, then closes the window: it cancels the
 * pending runnable, drops the touch interceptor and unregisters the observer.
 */
package com.callefen.aria.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.callefen.aria.R
import com.callefen.aria.databinding.ErrorLayoutBinding
import com.callefen.aria.databinding.SuccessLayoutBinding

class PopupWindow(
	context: Context,
    private val lifecycle: Lifecycle,
    private val rootView: View,
    private val popupType: PopupType
) : android.widget.PopupWindow(context), LifecycleObserver {

    companion object {
        /**
         * Milliseconds until the dismiss scheduled by show runs.
         */
        const val POPUP_VISIBILITY_TIME = 5_000L

        /**
         * The factories without a type argument default to the error style.
         */
        fun newInstance(activity: FragmentActivity): PopupWindow {
            return PopupWindow(activity, PopupType.ERROR);
        }

        fun newInstance(fragment: Fragment): PopupWindow {
            return PopupWindow(fragment, PopupType.ERROR);
        }

        fun newInstance(activity: FragmentActivity, popupType: PopupType): PopupWindow {
            return PopupWindow(activity, popupType);
        }

        fun newInstance(fragment: Fragment, popupType: PopupType): PopupWindow {
            return PopupWindow(fragment, popupType);
        }
    }

    private val dismissRunnable = Runnable { dismiss() }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the popup must be
     * built on a thread that has one, normally the main thread.
     */
    private val handler = Handler()

    /**
     * Both bindings are inflated for every popup, but only the one matching popupType becomes the
     * content view. The setters below pick a binding by the same test.
     */
    private var _errorBinding: ErrorLayoutBinding? =
        ErrorLayoutBinding.inflate(LayoutInflater.from(context))
    val errorBinding: ErrorLayoutBinding?
        get() = _errorBinding

    private var _successBinding: SuccessLayoutBinding? =
        SuccessLayoutBinding.inflate(LayoutInflater.from(context))
    val successBinding: SuccessLayoutBinding?
        get() = _successBinding


    /**
     * requireView throws if the fragment has no view yet, so this works only once the fragment's
     * view exists.
     */
    constructor(fragment: Fragment, popupType: PopupType)
            : this(fragment.requireContext(), fragment.lifecycle, fragment.requireView(), popupType)

    /**
     * Anchors to the activity's content frame.
     */
    constructor(activity: FragmentActivity, popupType: PopupType)
            : this(activity, activity.lifecycle, activity.window.findViewById(android.R.id.content), popupType)

    init {
        lifecycle.addObserver(this)
        animationStyle = R.style.popup_window_animation

        val contentView = when(popupType) {
            PopupType.ERROR -> errorBinding?.root
            PopupType.SUCCESS -> successBinding?.root
        }

        setContentView(contentView)
        elevation = 50f
        isTouchable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Any touch closes the popup, and returning true consumes the event.
        setTouchInterceptor { _, _ ->
            dismiss()
            true
        }
    }

    fun show(title: String, message: String) {
        // An empty title or message sets that view to GONE instead of showing blank text.
        if (title.isNotEmpty()) {
            setTitle(title)
        } else {
            hideTitle()
        }
        if (message.isNotEmpty()) {
            setMessage(message)
        } else {
            hideMessage()
        }
        // Scheduled before showing. dismiss removes this runnable, so an earlier dismiss leaves no
        // pending callback.
        handler.postDelayed(dismissRunnable, POPUP_VISIBILITY_TIME)
        showAtLocation(rootView, Gravity.TOP, 0, 0)
    }

    /**
     * Any type other than SUCCESS writes to the error layout, matching the choice made in init.
     */
    private fun setTitle(title: String) {
        if (popupType == PopupType.SUCCESS) {
            _successBinding?.messageTitle?.text = title
        } else {
            _errorBinding?.messageTitle?.text = title
        }
    }

    private fun hideTitle() {
        if (popupType == PopupType.SUCCESS) {
            _successBinding?.messageTitle?.visibility = View.GONE
        } else {
            _errorBinding?.messageTitle?.visibility = View.GONE
        }
    }

    private fun setMessage(message: String) {
        if (popupType == PopupType.SUCCESS) {
            _successBinding?.messageText?.text = message
        } else {
            _errorBinding?.messageText?.text = message
        }
    }

    private fun hideMessage() {
        if (popupType == PopupType.SUCCESS) {
            _successBinding?.messageText?.visibility = View.GONE
        } else {
            _errorBinding?.messageText?.visibility = View.GONE
        }
    }

    /**
     * Closes the popup when the host stops, so it does not stay on screen over a hidden screen.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStopped() {
        dismiss()
    }

    override fun dismiss() {
        // Cleanup runs before super.dismiss, so the timer, touch handler and observer are all
        // released however the popup was closed.
        handler.removeCallbacks(dismissRunnable)
        setTouchInterceptor(null)
        lifecycle.removeObserver(this)
        super.dismiss()
    }

}
