package com.callefen.aos.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callefen.aos.sync.databinding.SingleChoiceBinding

/**
 * A list of choices of which at most one is selected; a tap selects the tapped row.
 */
class SingleChoiceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = SingleChoiceBinding.inflate(LayoutInflater.from(context), this)
    private val items = mutableListOf<ChoiceListItemView>()

    /**
     * -1 while nothing is selected.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            items.forEach { it.setChoiceSelected(it.index == value) }
        }

    fun addItem(title: String) {
        val item = ChoiceListItemView(context)
        item.index = items.size
        item.setTitle(title)
        item.setChoiceSelected(item.index == selectedIndex)
        item.setOnClickListener { selectedIndex = item.index }
        items.add(item)
        binding.choicesLayout.addView(item)
    }
}
