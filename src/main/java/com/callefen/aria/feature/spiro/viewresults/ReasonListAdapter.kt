/*
 * Shows a list of session reasons, each as a text label and an icon found by the reason's value
 * among this package's string and drawable resources. setData replaces the list, adds an OTHER row
 * when free text is given, sorts and refreshes the whole list. The holder then shows that free
 * text for OTHER instead of a resource string.
 */
package com.callefen.aria.feature.spiro.viewresults

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aria.data.spirometry.model.SessionReason
import com.callefen.aria.databinding.ListItemReasonBinding

class ReasonListAdapter(private val context: Context) : RecyclerView.Adapter<ReasonListAdapter.ReasonHolder>() {

    private var data: MutableList<SessionReason> = mutableListOf()
    private var otherReason = ""

    fun setData(reasons: List<SessionReason>, other: String) {
        // The cast does not copy, so the add and sort below act on the caller's own list object.
        data = reasons as MutableList<SessionReason>
        // Empty text adds no OTHER row and leaves any earlier otherReason in place.
        if (other.isNotEmpty()) {
            otherReason = other
            data.add(SessionReason.OTHER)
        }
        // Sorting uses SessionReason's own ordering, so OTHER lands where that ordering puts it
        // rather than staying last.
        data.sort()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemReasonBinding.inflate(inflater, parent, false)
        return ReasonHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class ReasonHolder(val binding: ListItemReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: SessionReason) {
            binding.reasonTitle.text = if (model == SessionReason.OTHER) {
                otherReason
            } else {
                // model.value must name both a string and a drawable resource in this package; the
                // name is resolved at bind time.
                context.resources.getString(
                    binding.root.context.resources.getIdentifier(
                        model.value,
                        "string",
                        binding.root.context.packageName
                    )
                )
            }
            binding.reasonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    context.resources.getIdentifier(
                        model.value,
                        "drawable",
                        binding.root.context.packageName
                    )
                )
            )
        }
    }
}
