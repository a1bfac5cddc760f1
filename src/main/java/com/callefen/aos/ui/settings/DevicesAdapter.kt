/*
 * A RecyclerView adapter that shows one row per inhaler plus a fixed add row at the end. Row kind
 * is decided only by position against the current list. setData swaps the list and redraws
 * everything. Taps do not call back directly. Each view holder writes the tapped inhaler, or Unit
 * for the add row, into its own LiveData, which the screen observes.
 */
package com.callefen.aos.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.AosListItemDeviceBinding
import com.callefen.aos.sync.databinding.ListItemAddInhalerDeviceBinding
import com.callefen.aos.sync.domain.model.InhalerInfo

internal class DevicesAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * As LiveData, this keeps the last tapped inhaler, so an observer that attaches later is
     * handed that value again.
     */
    private val publishInhalerDevicePressed = MutableLiveData<InhalerInfo>()
    val observeInhalerDevicePressed: LiveData<InhalerInfo> = publishInhalerDevicePressed
    private val publishAddInhalerDevicePressed = MutableLiveData<Unit>()
    val observeAddInhalerDevicePressed: LiveData<Unit> = publishAddInhalerDevicePressed

    private var data: List<InhalerInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ADD_INHALER_LIST_ITEM_TYPE) {
            val binding = ListItemAddInhalerDeviceBinding.inflate(inflater , parent, false)
            holder = AddInhalerDeviceViewHolder(binding)
        } else {
            val binding = AosListItemDeviceBinding.inflate(inflater , parent,false)
            holder = InhalerDeviceViewHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add row has no per-item content; its layout and click listener set everything up
        // when it is created.
        if (holder is AddInhalerDeviceViewHolder) {
            // do nothing
        } else if (holder is InhalerDeviceViewHolder) {
            holder.bind(data[position])
        }
    }

    override fun getItemCount(): Int {
        // data with add inhaler device selection item in the end
        return data.size + 1
    }

    /**
     * Positions 0 to data.size - 1 are inhalers, and position data.size is the add row. With 2
     * inhalers, positions 0 and 1 are devices and position 2 is the add row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in 0 until data.size) {
            INHALER_LIST_ITEM_TYPE
        } else ADD_INHALER_LIST_ITEM_TYPE
    }

    fun setData(data: List<InhalerInfo>) {
        this.data = data
        // Rebinds every row without diffing, and the add row moves to the new end.
        notifyDataSetChanged()
    }

    inner class AddInhalerDeviceViewHolder
    internal constructor(private val binding: ListItemAddInhalerDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                publishAddInhalerDevicePressed.value = Unit
            }
        }

    }

    inner class InhalerDeviceViewHolder internal constructor(private val binding: AosListItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position can be NO_POSITION during a pending layout, and the check against
                // data.size rejects an index that no longer points at an inhaler after the list
                // has shrunk.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < data.size) {
                    publishInhalerDevicePressed.value = data[position]
                }
            }
        }

        fun bind(deviceInfo: InhalerInfo) {
            // Every device row gets the same icon, whatever the inhaler.
            val drawable = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.ic_aos, null)
            binding.deviceIcon.setImageDrawable(drawable)
            binding.deviceName.text = deviceInfo.name
            val txtMedicine = deviceInfo.medication
            binding.medication.text = txtMedicine
        }
    }

    companion object {
        private const val ADD_INHALER_LIST_ITEM_TYPE = 0
        private const val INHALER_LIST_ITEM_TYPE = 1
    }
}
