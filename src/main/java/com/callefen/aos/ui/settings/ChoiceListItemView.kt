/*
 * A list row showing a title and a selection marker, inflated into itself at full width and fixed
 * height, with the theme's selectable background for touch feedback.
 */
package com.callefen.aos.ui.settings

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ListItemChoiceBinding

class ChoiceListItemView(context: Context) : ConstraintLayout(context) {
    /**
     * Stays -1 until the owner assigns a position; this view never reads it.
     */
    var index: Int = -1

    private val binding = ListItemChoiceBinding.inflate(LayoutInflater.from(context), this)

    init {
        val height = resources.getDimension(R.dimen.generic_list_item_height).toInt()
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)

        val ta = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground , ta, true)
        setBackgroundResource(ta.resourceId)
    }

    fun setChoiceSelected(selected: Boolean) {
        // INVISIBLE rather than GONE keeps the marker's space, so toggling selection does not
        // change the row's layout.
        binding.choiceSelected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle(title: String) {
        binding.choiceTitle.text = title
    }
}
