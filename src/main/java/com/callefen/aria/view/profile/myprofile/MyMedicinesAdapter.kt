/*
 * RecyclerView adapter that lists medications. Each row shows the mapped product name and a
 * comma-separated line of active ingredient names, and hides that line when it is empty. Tapping a
 * row's delete button publishes that row's Medication through deleteMedicationListObservable.
 * setItems swaps the whole list and redraws every row.
 */
package com.callefen.aria.view.profile.myprofile

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aria.data.mapper.ProductNameMapper
import com.callefen.aria.databinding.ListItemMyMedicationsBinding
import com.callefen.aria.domain.model.Medication
import javax.inject.Inject

class MyMedicinesAdapter @Inject constructor(
    private val productNameMapper: ProductNameMapper
) : RecyclerView.Adapter<MyMedicinesAdapter.ListViewHolder>() {

    /**
     * LiveData keeps its last value, so a newly attached observer receives the most recently
     * deleted medication again.
     */
    private val deleteMedicationPublishSubject: MutableLiveData<Medication> = MutableLiveData()
    val deleteMedicationListObservable: LiveData<Medication> = deleteMedicationPublishSubject

    /**
     * setItems stores the caller's list by reference rather than copying it.
     */
    private var data: List<Medication> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(
            ListItemMyMedicationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    fun setItems(modelData: List<Medication>) {
        data = modelData
        // Rebinds all rows with no item animations.
        notifyDataSetChanged()
    }

    inner class ListViewHolder(val binding: ListItemMyMedicationsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.medicationDelete.setOnClickListener {
                // The listener is attached once per holder, so it reads layoutPosition at click
                // time to find the row's current item. setting value dispatches even when the same
                // medication is tapped twice.
                deleteMedicationPublishSubject.value = data[layoutPosition]
            }
        }

        fun bind(medication: Medication) {
            with(binding) {
                myMedicationsItemTitle.text = productNameMapper.map(medication.name)
                // For ingredients named "A" and "B" this shows "A, B". An empty list gives "",
                // which hides the view below.
                activeIngredient.text = TextUtils.join(
                    ", ",
                    medication.activeIngredients.map { it.name }
                )

                activeIngredient.visibility =
                    if (activeIngredient.text.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }
}
