/*
 * Writes timestamped lines to "<name>.log" in the app's external "log" directory, and starts a
 * fresh file on each construction. write is synchronized and flushes after every line.
 */
package com.callefen.spirometry.measurement.utils.log

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLog(context: Context, name: String) {

  private val outputStream: FileWriter
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS", Locale.getDefault())

  init {
    val path = context.getExternalFilesDir("log")?.absolutePath + File.separator + name + ".log"
    val file = File(path)
    // mkdirs ensures the parent directories exist, briefly turning the leaf into a directory.
    // delete then removes that leaf or any earlier log, so createNewFile starts an empty file.
    file.mkdirs()
    file.delete()
    file.createNewFile()
    outputStream = FileWriter(file)
  }

  @Synchronized
  fun write(text: String) {
    val date = dateFormat.format(Date())
    outputStream.write("$date - $text")
    outputStream.write("\n")
    outputStream.flush()
  }
}
