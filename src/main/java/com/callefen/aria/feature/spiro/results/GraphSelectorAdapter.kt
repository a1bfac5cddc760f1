/*
 * Shows one numbered selector button per TestValue and keeps at most one of them highlighted. A
 * click does not change the highlight by itself. It only publishes the clicked position through
 * listObservable. The highlight changes when updateSelection is called, and resetAll clears it.
 */
package com.callefen.aria.feature.spiro.results

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.model.TestValue

class GraphSelectorAdapter : RecyclerView.Adapter<GraphSelectorAdapter.ListViewHolder> () {

    private var data: List<TestValue> = listOf()
    /**
     * Maps adapter position to selected. setData does not clear it, so a selection carries over to
     * a new list.
     */
    private var selectedItems = SparseBooleanArray()
    private val publishSubject = MutableLiveData<Int> ()
    val listObservable: LiveData<Int>
        get() = publishSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_graph_selector, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // Styling is applied from selectedItems on every bind, so recycled holders never keep a
        // stale highlight.
        holder.check(selectedItems.get(position, false))
        holder.bind()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(resultList: List<TestValue>) {
        data = resultList
        notifyDataSetChanged()
    }

    private fun toggleSelection(pos: Int) {
        // Every index in the current data range is cleared and redrawn before the new one is set.
        // For example, selecting 2 after 0 clears 0 through n-1 and then marks 2.
        for (i in 0 until data.size) {
            selectedItems.delete(i)
            notifyItemChanged(i)
        }
        // flip on the proper position
        selectedItems.put(pos, true)
        notifyItemChanged(pos)
    }

    fun resetAll() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    fun updateSelection(selectedPosition: Int) {
        toggleSelection(selectedPosition)
    }

    inner class ListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val button: TextView = view.findViewById<View>(R.id.selector_button) as TextView

        init {
            // setValue emits even when the same position is clicked again.
            button.setOnClickListener { publishSubject.value = layoutPosition }
        }

        fun bind() {
            // The label comes from the position alone, so position 0 shows "1".
            button.text = (layoutPosition + 1).toString()
        }

        fun check(enabled: Boolean) {
            // The activated state also picks the text colour: black when selected, gray otherwise.
            button.isActivated = enabled
            if (button.isActivated) {
                button.setTextColor(ContextCompat.getColor(view.context, R.color.black))
            } else {
                button.setTextColor(ContextCompat.getColor(view.context, R.color.gray))
            }
        }
    }
}
