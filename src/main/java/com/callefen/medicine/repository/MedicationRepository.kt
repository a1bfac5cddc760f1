/*
 * Runs medication searches on the injected IO dispatcher. It calls MedicationApi with fixed source
 * names, maps the raw entity through MedicationSearchResponseMapper, and pairs the mapped products
 * with the search text.
 */
package com.callefen.medicine.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.medicine.model.MedicationSearchResultData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MedicationRepository @Inject constructor(
    @CoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val medicationApi: MedicationApi,
    private val medicationSearchResponseMapper: MedicationSearchResponseMapper
) : MedicationDataSource {

    override suspend fun searchMedications(productName: String): MedicationSearchResultData =
        withContext(dispatcher) {
            val response = medicationSearchResponseMapper.map(
                medicationApi.searchProducts(
                    productName = productName,
                    swe = "lakemedelsverket",
                    unitedKingdomDataProviderName = "drugbank",
                    disableCache = false
                )
            )
            // Only products are taken from the mapped response, so its count and success are not
            // passed on to callers.
            MedicationSearchResultData(
                products = response.products,
                searchString = productName
            )
        }
}
