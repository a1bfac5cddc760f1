package com.callefen.spirometry.measurement.utils.log

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.callefen.spirometry.measurement.R
import java.io.File
import java.io.FileNotFoundException
import timber.log.Timber

class LogFileProvider : ContentProvider() {

  companion object {
    /**
     * Reads the authority from a string resource. Emailer and onCreate both call this, so the
     * attachment URIs match the pattern registered here.
     */
    fun authority(context: Context?) =
        context?.resources?.getString(R.string.log_content_authority) ?: ""
  }

  private var uriMatcher: UriMatcher? = null

  override fun onCreate(): Boolean {
    val authority = authority(context)
    uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    uriMatcher!!.addURI(authority, "*", 1)
    return true
  }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    uriMatcher ?: return null

    val context = context ?: return null
    val filename = uri.lastPathSegment

    Timber.v("Called with uri: " + uri + " " + filename)
    // Check to see if the uriMatcher recognises the uri incoming
    if (uriMatcher!!.match(uri) != 1) {
      Timber.v("Unsupported uri: $uri")
      throw FileNotFoundException("Unsupported uri: $uri")
    }

    // Only plain file names inside the log directory may be served
    val segment = uri.lastPathSegment
    // A name that contains a slash or equals ".." is rejected, so the joined path cannot step
    // outside the log directory.
    if (segment != null && (segment.contains('/') || segment == "..")) {
      throw FileNotFoundException("Unsupported uri: $uri")
    }

    // Create & return a read-only ParcelFileDescriptor for the requested log file
    val path = "${context.getExternalFilesDir("log")?.absolutePath}${File.separator}${uri.lastPathSegment}"

    // ParcelFileDescriptor.open throws FileNotFoundException when the file is absent. The
    // requested mode is ignored, so callers always get read-only access.
    return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun query(
    uri: Uri,
    projection: Array<String?>?,
    selection: String?,
    selectionArgs: Array<String?>?,
    sortOrder: String?): Cursor? = null

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String?>?
  ): Int {
    return 0
  }
}
