/*
 * Shows inhaler medications in a RecyclerView and reports taps on them as events. setData replaces
 * the list and the query together. Rows are sorted by name, or by edit distance to the query, and
 * a synthetic "custom_medicine" row is added at the end when a query is present. Each holder reads
 * the adapter's current list, query and custom title when it binds or is clicked, so
 * setAddCustomTitle only affects rows bound after it is called.
 */
package com.callefen.aos.ui.medicine

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aos.sync.databinding.AosListItemMedicationsBinding
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource

class InhalerMedicationAdapter : RecyclerView.Adapter<InhalerMedicationAdapter.MedicineHolder>() {

    private val publishUiEvent: EventEmitter<UiEvent> = EventEmitter()
    /**
     * Observers get only the EventSource view, so they cannot emit.
     */
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private var data: MutableList<InhalerMedicationSelectActivityViewModel.AosMedication> = mutableListOf()

    private var textToHighlight = ""
    private var addCustomTitle = ""

    override fun onBindViewHolder(holder: MedicineHolder, position: Int) {
        val medicine = data[position]
        holder.bind(medicine)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineHolder {
        val binding = AosListItemMedicationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MedicineHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.count()
    }

    /**
     * With "Beta" and "Alpha" and an empty query the rows are Alpha and Beta. With the query "alp"
     * they are ordered by distance, and then a custom row named "alp" is added. sortedBy is
     * stable, so entries at equal distance keep their input order.
     */
    fun setData(medications: List<InhalerMedicationSelectActivityViewModel.AosMedication>, highlightText: String) {
        this.data = mutableListOf()
        this.textToHighlight = ""

        if (highlightText.isEmpty()) {
            this.data = medications.sortedBy { it.name }.toMutableList()
        } else {
            // Closest matches by edit distance come first
            this.data =
                medications.sortedBy { WagnerFischerDistance.between(highlightText, it.name) }.toMutableList()
        }

        // The custom row is appended after sorting, so it always stays last.
        if (highlightText.isNotEmpty()) {
            this.data.add(InhalerMedicationSelectActivityViewModel.AosMedication(highlightText, "custom_medicine"))
        }

        this.textToHighlight = highlightText
        notifyDataSetChanged()

    }

    fun clean() {
        data = mutableListOf()
        notifyDataSetChanged()
    }

    fun setAddCustomTitle(title: String) {
        addCustomTitle = title
    }

    /**
     * Only the first case-insensitive match gets a span. For example, "Salbutamol" with "BUT"
     * colours indices 3 to 6. An empty query matches at 0 and produces a zero-length span.
     */
    fun highlight(text: String, query: String): CharSequence {

        val startIndex = text.indexOf(query, ignoreCase = true)

        var spannableString: CharSequence = text

        if (startIndex != -1) {
            spannableString = SpannableString(text)
            spannableString.setSpan(ForegroundColorSpan(Color.BLACK), startIndex,
                startIndex + query.length, 0)
        }

        return spannableString
    }

    inner class MedicineHolder(val binding: AosListItemMedicationsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Tapping the custom row emits the query text as the medication name.
                publishUiEvent.emit(UiEvent.MedicationSelect(medication = data[layoutPosition].name))
            }
        }

        fun bind(medicine: InhalerMedicationSelectActivityViewModel.AosMedication) {
            // This type string must match the one setData assigns to the custom row.
            if (medicine.type == "custom_medicine") {
                binding.medicationTitle.setTextColor(Color.parseColor("#0073e6"))
                binding.medicationTitle.text = "$addCustomTitle \"${medicine.name}\""
            } else {
                binding.medicationTitle.setTextColor(Color.parseColor("#979ea1"))
                binding.medicationTitle.text = highlight(medicine.name, textToHighlight)
            }
        }

    }

    sealed class UiEvent {
        data class MedicationSelect(val medication: String) : UiEvent()
    }
}
