/*
 * Shows product search results in a RecyclerView, marking the first match of the query in black,
 * and emits a MedicationSelect event when a row is tapped. setData removes duplicate products,
 * keeps only those matching the query and appends a synthetic "add custom" entry. bind draws that
 * entry in blue with addCustomTitle and the query, and draws every other row as a highlighted
 * mapped name. addCustomTitle and the highlight text are read at bind time, so their values at
 * rebind are what appear.
 */
package com.callefen.medicine.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callefen.medicine.databinding.ListItemMedicationsBinding
import com.callefen.medicine.model.Product
import com.callefen.medicine.repository.ProductNameMapper
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import java.util.Locale

class MedicinesAdapter(private val productNameMapper: ProductNameMapper) : RecyclerView.Adapter<MedicinesAdapter.MedicineHolder>() {

    sealed class UiEvent {
        data class MedicationSelect(val medication: Product) : UiEvent()
    }

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private var data: MutableList<Product> = ArrayList()
    private var textToHighlith: String = "" // used to highlith the part of text that is searched
    private var addCustomTitle: String = "" // used to set the title for the add option

    inner class MedicineHolder(val binding: ListItemMedicationsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The product is looked up at click time by the row's current layout position, not
                // by the position it had when it was bound.
                publishUiEvent.emit(UiEvent.MedicationSelect(data[layoutPosition]))
            }
        }

        fun bind(medicine: Product) {
            // This id marks the entry appended by setData; it shows the title plus the quoted name
            // instead of a mapped, highlighted name.
            if (medicine.callefenId == "adherence_add_custom") {
                binding.medicationTitle.setTextColor(Color.parseColor("#0073e6"))
                binding.medicationTitle.text = "$addCustomTitle \"${medicine.name}\""
            } else {
                binding.medicationTitle.setTextColor(Color.parseColor("#979ea1"))
                binding.medicationTitle.text = highlith(productNameMapper.map(medicine.name), textToHighlith)
            }
            // Each space-separated word is capitalized with the root locale, e.g. "ibuprofen
            // sodium" becomes "Ibuprofen Sodium", before highlighting.
            binding.activeIngredient.text = highlith(medicine.ingridientDisplay.split(' ').map {
                it.capitalize(Locale.ROOT)
            }.joinToString(" "), textToHighlith)
            binding.activeIngredient.visibility = if (binding.activeIngredient.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineHolder {
        val binding = ListItemMedicationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MedicineHolder(binding)
    }

    override fun onBindViewHolder(holder: MedicineHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    /**
     * An empty query leaves the list empty and clears highlighting; otherwise the list is rebuilt
     * from the given products.
     */
    fun setData(data: List<Product>?, highligthText: String) {
        this.data = ArrayList()
        textToHighlith = ""
        if (highligthText.isNotEmpty()) {
            // drop products whose mapped name and ingredients repeat an earlier entry
            this.data = data?.distinctBy {
                // Names are lowercased before mapping, so "Panodil" and "PANODIL" with equal
                // ingredient text collapse to the first one.
                Pair(productNameMapper.map(it.name.toLowerCase()), it.ingridientDisplay)
            } as MutableList<Product>
            // Keeps items whose mapped name or ingredient text contains the query, ignoring case;
            // e.g. query "para" keeps ingredient "Paracetamol".
            this.data.removeAll {
                !productNameMapper.map(it.name.toLowerCase()).contains(highligthText.toLowerCase()) && !it.ingridientDisplay.toLowerCase().contains(
                    highligthText.toLowerCase()
                )
            }
            // Added after filtering, so the add option always ends the list and is never filtered
            // out; it carries the query and the marker id checked in bind.
            this.data.add(Product(highligthText, "adherence_add_custom"))
            textToHighlith = highligthText
        }
        notifyDataSetChanged()
    }

    /**
     * Only the list is emptied; the highlight text and custom title stay for the next setData.
     */
    fun clean() {
        this.data = ArrayList()
        notifyDataSetChanged()
    }

    fun setAddCustomTitle(title: String) {
        addCustomTitle = title
    }

    fun highlith(text: String, query: String): CharSequence {
        // The match ignores case and only its first occurrence is colored; e.g. "Paracetamol" with
        // "cet" gives index 4 and a span from 4 to 7.
        val index = text.indexOf(query, 0, true)
        if (index != -1) {
            val spannable = SpannableString(text)
            spannable.setSpan(ForegroundColorSpan(Color.BLACK), index, index + query.length, 0)
            return spannable
        }
        return text
    }
}
