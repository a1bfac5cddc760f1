/*
 * Writes a list of records to a FileLog, one Gson JSON line per item, then closes the file. Both
 * functions follow this same layout.
 */
package com.callefen.ixrovik.sync

import android.content.Context
import com.google.gson.Gson
import com.garrira.model.SmartInhalerLog

object SessionLogger {

    fun logAll(context: Context, logs: List<SmartInhalerLog>, kind: String = "inhalerLogAll") {
        val gson = Gson()
        // Each call opens a separate file, because FileLog adds the current time to kind.
        val log = FileLog(context, kind)
        logs.forEach {
            val json = gson.toJson(it)
            log.write(json)
        }
        log.close()
    }

    /**
     * Same layout as logAll, but for IxrovikLogEntity lists.
     */
    fun logEntity(context: Context, logs: List<IxrovikLogEntity>, kind: String = "inhalerLogEntity") {
        val gson = Gson()
        val log = FileLog(context, kind)
        logs.forEach {
            val json = gson.toJson(it)
            log.write(json)
        }
        log.close()
    }


}
