/*
 * Appends text lines to a log file in the app's external "log" directory. The writer is opened
 * once in the constructor and stays open until close is called. Each write is flushed at once.
 */
package com.callefen.ixrovik.sync

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLog(context: Context, name: String, timeExt: Long? = Date().time, private val writeTime: Boolean = false) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS", Locale.getDefault())

    private val outputStream: FileWriter

    init {
        // With the default timeExt, each instance gets its own file: name "sync" with time 123
        // gives sync_123.log. A null timeExt gives sync.log, which is reused.
        val nameExt = when (timeExt) {
            null -> ""
            else -> "_$timeExt"
        }
        val dir = context.getExternalFilesDir("log")
        val path = dir?.absolutePath
        val filename = path + File.separator + name + nameExt + ".log"
        val file = File(filename)
        Timber.d("FileLog log $name to $filename")
        if (!file.exists()) {
            if (path != null) {
                File(path).mkdirs()
            }
            file.createNewFile()
        }
        // The true flag opens the file in append mode, so a reused name keeps its earlier lines.
        outputStream = FileWriter(file, true)
    }

    fun write(text: String) {
        if (writeTime) {
            outputStream.write(dateFormat.format(Date()) + " - " + text)
        } else {
            outputStream.write(text)
        }
        outputStream.write("\n")
        outputStream.flush()
    }

    fun close() {
        outputStream.close()
    }
}
