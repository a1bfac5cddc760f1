/*
 * Builds an Intent for sharing the app's log files. emailLog reads the non-empty logs from the
 * external "log" directory to make the message body. createEmailIntent then attaches each named
 * log as a content URI that LogFileProvider serves under its authority.
 */
package com.callefen.spirometry.measurement.utils.log

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

object Emailer {

  fun emailLog(context: Context): Intent {
    val filenames = listOf("meter.log", "firmware.log", "firmwareData.log", "all.log")
    val files = filenames
        .map { File(context.getExternalFilesDir("log"), it) }
        .filter { it.length() > 0 }

    // With two or more non-empty logs, the body joins the first two in list order. For example, if
    // meter.log is empty, the body is firmware.log, then "Firmware", then firmwareData.log. With
    // fewer than two, the body is empty.
    val bodyText = when {
      files.size > 1 -> {
        files[0].readText() + "\n*******\n" + "Firmware\n" + files[1].readText()
      }
      else -> ""
    }

    return createEmailIntent(context, bodyText, filenames)
  }

  private fun createEmailIntent(
    context: Context,
    bodyText: String,
    filenames: List<String>
  ): Intent {
    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.type = "vnd.android.cursor.dir/email"
    val to = arrayOf("dev.one@team.example, dev.two@team.example, dev.three@team.example")
    emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme debug")
    emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText)
    val files = ArrayList<Uri>()
    // The attachments come from the unfiltered name list, so empty logs are attached too.
    filenames.forEach {
      val attachmentUri = Uri.parse("content://${LogFileProvider.authority(context)}/" + it)
      files.add(attachmentUri)
    }
    emailIntent.action = Intent.ACTION_SEND_MULTIPLE
    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
    emailIntent.type = "*/*"
    return emailIntent
  }
}
