/*
 * Shows one device's firmware update status as a circle image with three dots beside it. The
 * caller drives it only through updateState, which picks the circle's drawable, rotation animation
 * and the dots' visibility for each DeviceUpdateViewModel.DeviceUpdateState. Each call first makes
 * the circle visible, then the state branch decides what it shows, so the same view can move
 * between states in any order.
 */
package com.callefen.aos.ui.update

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.AosThreeDotsViewBinding

class AosFirmwareUpdateOptionsView constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = AosThreeDotsViewBinding.inflate(LayoutInflater.from(context), this)

    fun updateState(state: DeviceUpdateViewModel.DeviceUpdateState) {
        // StateError hides the circle, so this reset is what lets any later state show it again.
        binding.ivCircle.visibility = View.VISIBLE

        when (state) {
            DeviceUpdateViewModel.DeviceUpdateState.StatePending -> {
                binding.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_aos_ellipse_inactive
                    )
                )
                // Stops the rotation a previous StateLoading call may have started; without it the
                // inactive ellipse would keep spinning.
                binding.ivCircle.clearAnimation()
                binding.ivDot1.visibility = View.VISIBLE
                binding.ivDot2.visibility = View.VISIBLE
                binding.ivDot3.visibility = View.VISIBLE
            }

            DeviceUpdateViewModel.DeviceUpdateState.StateLoading -> {
                binding.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_device_update_loading
                    )
                )
                binding.ivDot1.visibility = View.INVISIBLE
                binding.ivDot2.visibility = View.INVISIBLE
                binding.ivDot3.visibility = View.INVISIBLE

                // The rotation keeps running until a later Pending, Done or Error call clears it.
                val anim = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely)
                binding.ivCircle.startAnimation(anim)
            }

            DeviceUpdateViewModel.DeviceUpdateState.StateDone -> {
                binding.ivCircle.clearAnimation()
                binding.ivCircle.visibility = VISIBLE
                binding.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_device_update_checkmark
                    )
                )
                binding.ivDot1.visibility = View.INVISIBLE
                binding.ivDot2.visibility = View.INVISIBLE
                binding.ivDot3.visibility = View.INVISIBLE
            }

            // Only the circle changes here; the dots and the drawable stay as the previous state
            // left them.
            DeviceUpdateViewModel.DeviceUpdateState.StateError -> {
                binding.ivCircle.clearAnimation()
                binding.ivCircle.visibility = View.INVISIBLE
            }

        }
    }
}
