/*
 * Turns string-resource names into localized text, keeping the raw name when no resource matches,
 * and joins lists with ", ". Medication names go through ProductNameMapper instead, with a fixed
 * string for an empty list.
 */
package com.callefen.aria.domain.ext

import android.content.Context
import android.text.TextUtils

import com.callefen.aria.R
import com.callefen.aria.data.mapper.ProductNameMapper
import com.callefen.aria.domain.model.Medication

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import timber.log.Timber

class StringFormatter @Inject constructor(
    @param:ApplicationContext private val context : Context,
    private val productNameMapper: ProductNameMapper
) {

    fun format(list : List<String>) : String {
        val results = ArrayList<String>()

        list.forEach {
            var result = it

            try {
                // getIdentifier returns 0 when no string resource has this name; getString(0) then
                // throws, and the catch leaves result as the original name.
                val resId: Int =
                    context.resources.getIdentifier(it, "string", context.packageName)

                result = context.getString(resId)
            } catch (e : Exception) {
                Timber.d( it)
                Timber.d( e.toString())
            }


            results.add(result)
        }

        // An empty input list yields an empty string.
        if (results.size < 1) {
            return ""
        }

        return TextUtils.join(", ", results)
    }

    fun formatMedications(list: List<Medication>): String {
        return if (list.isNotEmpty()) {
            // Two medications give "NameA, NameB" after mapping each name.
            TextUtils.join(", ", list.map {
                productNameMapper.map(it.name)
            }).toString()
        } else {
            context.getString(R.string.medications_no_medication)
        }
    }

    fun format(input : String) : String {
        var result = input
        try {
            // Same lookup as the list version: "unknown_key" with no matching resource returns
            // "unknown_key" unchanged.
            val resId: Int =
                context.resources.getIdentifier(input, "string", context.packageName)

            result = context.getString(resId)
        } catch (e : Exception) {
            Timber.d( input)
            Timber.d( e.toString())
        }


        return result

    }
}
