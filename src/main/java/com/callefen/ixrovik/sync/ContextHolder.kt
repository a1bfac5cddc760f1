package com.callefen.ixrovik.sync

import android.content.Context

/**
 * The application context, set by IxrovikLauncher.setInput before the holders that read it are
 * first accessed.
 */
object ContextHolder {
    lateinit var context: Context
}
