/*
 * Binds a list of devices and their firmware update state to RecyclerView rows. The adapter copies
 * the given devices into its own list once, at construction. Each row comes from
 * ListItemDeviceUpdateBinding. DeviceViewHolder.bind picks inactive or active artwork and name
 * colour from the device's update state. It then hands that state to the row's
 * AosFirmwareUpdateOptionsView. An error flag on the item decides whether the row shows that
 * indicator or an error image.
 */
package com.callefen.aos.ui.update

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ListItemDeviceUpdateBinding
import com.callefen.aos.ui.update.DeviceUpdateViewModel.DeviceItem
import com.callefen.aos.ui.update.DeviceUpdateViewModel.DeviceUpdateState

/**
 * This class is used by the [RecyclerView] of devices and their update state.
 */
class DeviceUpdateAdapter(
    private val context: Context,
    devices: List<DeviceItem>
) : RecyclerView.Adapter<DeviceUpdateAdapter.DeviceViewHolder>() {
    /**
     * A separate list from the one passed in, so later changes to the caller's list don't reach
     * the rows unless the adapter is rebuilt.
     */
    private var devicesInfo: MutableList<DeviceItem> = mutableListOf()

    init {
        devicesInfo.addAll(devices)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ListItemDeviceUpdateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devicesInfo[position])
        // Applies the binding's pending changes right away, so the row already shows this device
        // when it is laid out.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return devicesInfo.size
    }

    /**
     * Inner, so bind can use the adapter's context to resolve drawables and colours.
     */
    inner class DeviceViewHolder(val binding: ListItemDeviceUpdateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(device: DeviceItem) {
            // Only StatePending gets the inactive icons and the gray name. Loading, Done and Error
            // all use the active icons and black text.
            if (device.updateState == DeviceUpdateState.StatePending) {
                binding.deviceIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_aos_inactive
                    )
                )
                binding.ivSecondaryPictureFirst.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_bluetooth_inactive
                    )
                )
                binding.deviceName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_dark
                    )
                )
            } else {
                binding.deviceIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_aos
                    )
                )
                binding.ivSecondaryPictureFirst.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_bluetooth
                    )
                )
                binding.deviceName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
            binding.deviceName.text = device.deviceName
            // The error image and the status indicator always have opposite visibility. With
            // errorVisible true the error image shows and the indicator is hidden. INVISIBLE keeps
            // the hidden one's layout space.
            binding.errorImage.visibility = if (device.errorVisible) View.VISIBLE else View.INVISIBLE
            binding.ivEndPicture.visibility = if (device.errorVisible) View.INVISIBLE else View.VISIBLE
            // The state is applied even when the indicator is hidden. A StateLoading item
            // therefore starts its rotation whether or not errorVisible is set.
            binding.ivEndPicture.updateState(device.updateState)
        }
    }
}
