/*
 * Writes timestamped lines to a .log file in the app's external "log" folder. The file either
 * starts empty or is appended to after a start marker.
 */
package com.callefen.common.util.filelog

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Local file to log important events for debugging.
 *
 * Note this will fill up a local file.
 */
internal class FileLog(context: Context, name: String, append: Boolean = false) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS", Locale.getDefault())
    private val outputStream: FileWriter

    init {
        val folder = context.getExternalFilesDir("log")?.absolutePath + File.separator
        File(folder).mkdirs()

        val file = File(folder + name + ".log")
        // Without append, the old file is removed so each run starts empty; the FileWriter below
        // opens in the same mode.
        if (!append) {
            file.delete()
        }
        file.createNewFile()
        outputStream = FileWriter(file, append)
        // The marker makes it possible to tell runs apart when several share one appended file.
        if (append) write("***START***")
    }

    fun write(text: String) {
        val time = dateFormat.format(Date())
        outputStream.write("$time - $text")
        outputStream.write("\n")
        // Flushing after each entry means lines reach the file without waiting for the writer to
        // be closed.
        outputStream.flush()
    }

}
