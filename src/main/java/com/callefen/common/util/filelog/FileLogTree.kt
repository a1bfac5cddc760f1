/*
 * Sends Timber log calls to a FileLog, adding the tag, when present, in front of the message.
 * Priority and throwable are not written.
 */
package com.callefen.common.util.filelog

import android.content.Context
import timber.log.Timber

/**
 * Log to a file. See [FileLog]
 */
class FileLogTree(context: Context, name: String, append: Boolean = false, vararg onlyTag: String) : Timber.DebugTree() {
    private val allowedTags: Set<String> = setOf(*onlyTag)
    /**
     * An empty tag list turns filtering off, so every message is written; with filtering on, a
     * null tag never matches.
     */
    private val filter: Boolean = allowedTags.isNotEmpty()
    private val file: FileLog = FileLog(context, name, append)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (filter == false){
            file.write(messageTagged(tag, message))
        }else if (allowedTags.contains(tag)){
            file.write(messageTagged(tag, message))
        }
    }

    private fun messageTagged(tag: String?, message: String): String {
        return if (tag != null) {
            "$tag $message"
        }else{
            message
        }
    }
}
