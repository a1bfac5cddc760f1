/*
 * A banner pinned to the top of a root view shows an error or success message and disappears after
 * POPUP_VISIBILITY_TIME, on any touch, or when the owning lifecycle reaches ON_STOP. Both bindings
 * are inflated in init, but only the one matching popupType becomes the content view, and the
 * private setters route by the same type. show fills in or hides the title and message, schedules
 * the dismiss runnable on the main looper and then shows the window. The overridden dismiss
 * handles all teardown: it cancels the pending runnable, clears the touch interceptor and
 * unregisters the lifecycle observer before the platform dismiss.
 */
package com.callefen.aos.ui.util

import android.app.ActionBar
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ErrorLayoutBinding
import com.callefen.aos.sync.databinding.SuccessLayoutBinding

class PopupWindow(
    context: Context,
    private val lifecycle: Lifecycle,
    private val rootView: View,
    private val popupType: PopupType
) : android.widget.PopupWindow(context) , LifecycleObserver {

    /**
     * Anchors the popup to the activity's android.R.id.content view and ties it to the activity
     * lifecycle.
     */
    constructor(activity: FragmentActivity, popupType: PopupType) : this(
        activity,
        activity.lifecycle,
        activity.window.findViewById(android.R.id.content),
        popupType
    )

    /**
     * requireView throws IllegalStateException if the fragment has no view yet, so the popup can
     * only be built after onCreateView.
     */
    constructor(fragment: Fragment, popupType: PopupType) : this(
        fragment.requireContext(),
        fragment.lifecycle,
        fragment.requireView(),
        popupType
    )

    /**
     * The runnable is held in a field so dismiss can remove this same instance from the handler.
     */
    private val dismissRunnable = Runnable { dismiss() }
    private val handler = Handler(Looper.getMainLooper())

    private var _errorBinding : ErrorLayoutBinding?= null
    val errorBinding get() = _errorBinding

    private var _successBinding : SuccessLayoutBinding?= null
    val successBinding get() = _successBinding

    init {
        // Registering here lets onStopped close the popup when the owner stops.
        lifecycle.addObserver(this)
        _errorBinding = ErrorLayoutBinding.inflate(LayoutInflater.from(context))
        _successBinding = SuccessLayoutBinding.inflate(LayoutInflater.from(context))
        this.animationStyle = R.style.popup_window_animation
        val contentView = when (popupType) {
            PopupType.ERROR -> errorBinding?.root
            PopupType.SUCCESS -> successBinding?.root
        }
        this.contentView = contentView
        this.elevation = 50f
        this.isTouchable = true
        this.height = ActionBar.LayoutParams.WRAP_CONTENT
        this.width = ActionBar.LayoutParams.MATCH_PARENT
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Every touch closes the popup, and returning true consumes the event, so the content
        // views never receive it.
        this.setTouchInterceptor { _, _ ->
            dismiss()
            true
        }
    }


    companion object {
        /**
         * Visibility time in milliseconds, which makes five seconds.
         */
        const val POPUP_VISIBILITY_TIME = 5000L
        fun newInstance(activity: FragmentActivity, popupType: PopupType) = PopupWindow(activity, popupType)

        /**
         * Popups created without a type show the error layout.
         */
        fun newInstance(activity: FragmentActivity) = PopupWindow(activity, PopupType.ERROR)

        fun newInstance(fragment: Fragment, popupType: PopupType) = PopupWindow(fragment, popupType)

        fun newInstance(fragment: Fragment) = PopupWindow(fragment, PopupType.ERROR)


    }
    
    /**
     * An empty title or message sets that view to GONE instead of showing blank text, so a
     * message-only banner shrinks to just the message.
     */
    fun show(title: String , message:String) {
        when {
            title.isNotEmpty() -> {
                setTitle(title)
            }
            else -> {
                hideTitle()
            }
        }
        when {
            message.isNotEmpty() -> {
                setMessage(message)
            }
            else -> {
                hideMessage()
            }
        }

        // The five-second countdown is scheduled just before the window appears, so its timing
        // counts from this call.
        handler.postDelayed(this.dismissRunnable, POPUP_VISIBILITY_TIME)
        this.showAtLocation(rootView, Gravity.TOP, 0, 0)
    }
    private fun setTitle(title: String) {
        // Any type other than SUCCESS writes to the error binding, and the same split applies in
        // the three setters below.
        when(popupType) {
            PopupType.SUCCESS -> successBinding?.messageTitle?.text = title
            else -> errorBinding?.messageTitle?.text = title
        }

    }
    private fun hideTitle() {
        when(popupType) {
            PopupType.SUCCESS -> successBinding?.messageTitle?.visibility = View.GONE
            else -> errorBinding?.messageTitle?.visibility = View.GONE
        }
    }

    private fun setMessage(message: String) {
        when(popupType) {
            PopupType.SUCCESS -> successBinding?.messageText?.text = message
            else -> errorBinding?.messageText?.text = message
        }
    }
    private fun hideMessage() {
        when(popupType) {
            PopupType.SUCCESS -> successBinding?.messageText?.visibility = View.GONE
            else -> errorBinding?.messageText?.visibility = View.GONE
        }
    }

    /**
     * Closing on ON_STOP keeps the window from staying attached after the activity or fragment
     * leaves the screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped() {
        dismiss()
    }

    override fun dismiss() {
        // The pending auto-dismiss is removed first so it cannot fire again after a manual or
        // lifecycle dismiss.
        handler.removeCallbacks(this.dismissRunnable)
        setTouchInterceptor(null)
        lifecycle.removeObserver(this)
        super.dismiss()
    }

}
