package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables

import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Gli2012
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Hankinson1999
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Hankinson1999List
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Quanjer1993
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Quanjer1993List
import kotlinx.serialization.json.Json

/**
 * The reference-equation tables, decoded once from the JSON files next to this class (Hankinson and
 * Quanjer hold their rows under data, GLI is a bare array).
 */
internal object LookupTables {
    private fun read(name: String): String =
        LookupTables::class.java.getResourceAsStream(name)!!.bufferedReader().use { it.readText() }

    val GLI_2012_LOOKUP_TABLE: List<Gli2012> by lazy { Json.decodeFromString<List<Gli2012>>(read("gli2012.json")) }
    val HANKISON_1999_LOOKUP_TABLE: List<Hankinson1999> by lazy { Json.decodeFromString<Hankinson1999List>(read("hankinson1999.json")).data }
    val QUANJER_1993_LOOKUP_TABLE: List<Quanjer1993> by lazy { Json.decodeFromString<Quanjer1993List>(read("quanjer1993.json")).data }
}
