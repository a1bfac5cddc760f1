/*
 * Shows scanned inhaler devices in a list that always ends with one loading row. A device row is
 * shown for each scanned device, and taps on it are published through observeDevicePressed for the
 * screen to observe. The list is replaced wholesale through setData.
 */
package com.callefen.aos.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ListItemAddDeviceBinding
import com.callefen.aos.sync.databinding.ListItemAddDeviceLoadingBinding
import com.callefen.sdk.aos.device.AosDevice

class AddDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written from click listeners on the main thread; it holds the last tapped device, so a new
     * observer receives that device again.
     */
    private val publishDevicePressed = MutableLiveData<AosDevice>()
    val observeDevicePressed: LiveData<AosDevice> = publishDevicePressed

    private var data: List<AosDevice> = mutableListOf()

    inner class DeviceViewHolder(
        val binding: ListItemAddDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // layoutPosition indexes into data, which is safe because only positions below
            // data.size get a DeviceViewHolder.
            binding.root.setOnClickListener { publishDevicePressed.value = data[layoutPosition] }
        }

        fun bind(device: AosDevice) {
            binding.deviceIcon.setImageDrawable(
                ResourcesCompat.getDrawable(binding.root.resources, R.drawable.ic_aos, null)
            )
            // The label is the app's device-name string followed by the device address.
            binding.deviceName.text = "${binding.root.resources.getString(R.string.aos)} ${device.address}"
        }
    }

    inner class LoadingViewHolder(
        val binding: ListItemAddDeviceLoadingBinding
    ) : RecyclerView.ViewHolder(binding.root)

    // Devices fill the list; the single trailing row is the loading indicator.
    override fun getItemViewType(position: Int): Int {
        return when {
            (position >= 0 && position < data.size) -> DEVICE_LIST_ITEM_TYPE
            else -> LOADING_LIST_ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        DEVICE_LIST_ITEM_TYPE -> DeviceViewHolder(
            ListItemAddDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> LoadingViewHolder(
            ListItemAddDeviceLoadingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeviceViewHolder -> holder.bind(data[position])
            is LoadingViewHolder -> {}
        }
    }

    /**
     * The extra row is the loading indicator, so an empty list still has one row. For example, 3
     * devices give 4 rows: rows 0 to 2 are devices and row 3 is loading.
     */
    override fun getItemCount(): Int = data.size + 1

    fun setData(data: List<AosDevice>) {
        // The list is taken by reference, not copied, so the caller must not mutate it afterwards.
        this.data = data
        // Every row is rebound, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * The row type is chosen only by position in getItemViewType, so these values just need to
         * be distinct.
         */
        private const val DEVICE_LIST_ITEM_TYPE = 0
        private const val LOADING_LIST_ITEM_TYPE = 1
    }
}
