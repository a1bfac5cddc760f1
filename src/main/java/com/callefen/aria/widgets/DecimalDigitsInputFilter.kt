package com.callefen.aria.widgets

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(digitsBeforeDecimal: Int,
                               digitsAfterDecimal: Int) : InputFilter {

	/**
	 * With 3 and 2, "123.45", "0,5" and "." match, while "0123" and "1234" do not.
	 */
	private val regex = (("(([1-9][0-9]{0,${digitsBeforeDecimal - 1}})?|[0])" +
			"(((\\.|,)[0-9]{0,${digitsAfterDecimal}})?)" +
			"|((\\.|,))?"))
		.toRegex()


	override fun filter(source: CharSequence, sourceStart: Int,
	                    sourceEnd: Int, destination: Spanned, destinationStart: Int,
	                    destinationEnd: Int): CharSequence? {
		// The candidate text is everything before the cursor plus the new input plus the text
		// after destinationEnd.
		val insertedText = "${destination.toString().substring(0, destinationStart)}$source" +
				destination.toString().substring(destinationEnd)

		// Returning "" rejects the edit; null keeps it as typed.
		return if (!regex.matches(insertedText)) "" else null
	}

}
