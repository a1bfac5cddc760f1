/*
 * Replaces each normal log with the first physio log that shares its logId, keeping order. Physio
 * logs with no match are dropped.
 */
package com.callefen.ixrovik.sync

import com.garrira.model.SmartInhalerLog

object IxrovikLogMerger {
    fun mergeLogs(normalLogs: List<SmartInhalerLog>, physioLogs: List<SmartInhalerLog>): List<SmartInhalerLog> {
        return normalLogs.map { normalLog -> physioLogs.find { it.logId == normalLog.logId } ?: normalLog }
    }
}
