/*
 * Builds a list row from an inflated layout holding a title, a value, an icon and a chevron, first
 * set from XML attributes in init and later changed through setTitle, the value property and
 * setActive. init reads the styled attributes once and gives the row the theme's selectable
 * background, so it shows touch feedback. setActive swaps the title style, icon and chevron
 * between a normal set and a gray set, and this replaces any icon given in XML.
 */
package com.callefen.aos.ui.util

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.ListItemGenericBinding

class GenericListItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding exists
     * before init reads attributes into it; the two-argument inflate attaches the layout's views
     * to this view.
     */
    private val binding = ListItemGenericBinding.inflate(LayoutInflater.from(context), this)

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenericListItemView)

        // Chevron and icon default to visible when the attribute is absent, and hiding uses
        // INVISIBLE so their space stays reserved and the row does not shift.
        val chevronVisible =
            typedArray.getBoolean(R.styleable.GenericListItemView_chevron_visible, true)
        binding.genericChevron.visibility =
            if (chevronVisible) View.VISIBLE
            else View.INVISIBLE

        val iconVisible =
            typedArray.getBoolean(R.styleable.GenericListItemView_icon_visible, true)
        // With no icon attribute, getDrawable returns null and the image stays empty.
        binding.genericIcon.setImageDrawable(typedArray.getDrawable(R.styleable.GenericListItemView_icon))
        binding.genericIcon.visibility =
            if (iconVisible) View.VISIBLE
            else View.INVISIBLE

        binding.genericTitle.text = typedArray.getString(R.styleable.GenericListItemView_title)
        binding.genericValue.text = typedArray.getString(R.styleable.GenericListItemView_value)
        binding.genericValue.text = typedArray.getString(R.styleable.GenericListItemView_value)

        // Apply the ripple effect
        val outValue = TypedValue()
        // With resolveRefs true, outValue ends up holding the resource id of the theme's
        // selectable background, which setBackgroundResource then applies.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)

        // Must come after every read, since a recycled TypedArray may not be used again.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        binding.genericTitle.text = title
    }

    /**
     * Reads back whatever text is shown, including a value set from XML.
     */
    var value: String
        get() = binding.genericValue.text.toString()
        set(value) {
            binding.genericValue.text = value
        }

    fun setActive(active: Boolean){

        if (active){
            binding.genericTitle.setTextAppearance(R.style.Aria_Text_16)
            binding.genericIcon.setImageResource(R.drawable.ic_inhaler_chamber)
            binding.genericChevron.setImageResource(R.drawable.ic_chevron_right)
        } else {
            binding.genericTitle.setTextAppearance(R.style.Aria_Text_16_Gray)
            binding.genericIcon.setImageResource(R.drawable.ic_inhaler_chamber_gray)
            binding.genericChevron.setImageResource(R.drawable.ic_chevron_right_gray)
        }

    }

}
