/*
 * Base for Timber trees that builds one log line from a timestamp, the tag, a one-letter priority
 * label and the message.
 */
package ru.yandex.logger

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

abstract class BaseTree : Timber.Tree() {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)

    private fun priorityToLabel(priority: Int): String = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "UNKNOWN"
    }

    fun formatMessage(priority: Int, tag: String?, message: String, t: Throwable?): String {
        val currentTimestamp = dateFormat.format(Date())
        val tagOrNone = tag ?: "nonetag"
        val priorityLabel = priorityToLabel(priority)
        // For example, priority Log.WARN with a null tag and message "done" gives "<timestamp>
        // nonetag [W] done"; any priority outside the six known levels shows as UNKNOWN.
        return String.format(Locale.US, "%1\$s %2\$s [%3\$s] %4\$s", currentTimestamp, tagOrNone, priorityLabel, message)
    }

}
