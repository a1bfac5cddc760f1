/*
 * Pairs the products found with the search text, and both default to empty.
 */
package com.callefen.medicine.model

data class MedicationSearchResultData(
    val products: List<Product> = ArrayList(),
    val searchString: String = ""
)
