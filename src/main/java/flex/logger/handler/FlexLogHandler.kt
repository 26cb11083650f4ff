/*
 * Declares the log sink interface with a default configuration, and makes a logcat writer the
 * default handler. AndroidLogHandler joins the entry's tags with dots to form the logcat tag, and
 * appends the context text to the message when that text is not empty.
 */
package flex.logger.handler

import android.util.Log
import flex.logger.FlexLogConfiguration
import flex.logger.FlexLogEntry
import flex.logger.FlexLogLevel

interface FlexLogHandler {
    fun log(entry: FlexLogEntry)

    fun createLogConfiguration(): FlexLogConfiguration = FlexLogConfiguration.Default

    companion object {
        fun createDefault(): FlexLogHandler = AndroidLogHandler()
    }
}

class AndroidLogHandler : FlexLogHandler {
    override fun log(entry: FlexLogEntry) {
        val tag = entry.metadata.tags.joinToString(separator = ".")
        // An empty context value leaves the message unchanged, so no trailing space is added.
        val message = if (entry.context.value.isEmpty()) {
            entry.message
        } else {
            "${entry.message} ${entry.context.value}"
        }
        val priority = when (entry.level) {
            FlexLogLevel.DEBUG -> Log.DEBUG
            FlexLogLevel.INFO -> Log.INFO
            FlexLogLevel.WARNING -> Log.WARN
            // The five levels map onto four priorities, because FAULT has no priority of its own
            // and logs as ERROR.
            FlexLogLevel.ERROR, FlexLogLevel.FAULT -> Log.ERROR
        }
        // Truncates the joined tag to 23 characters. For example, a 30-character tag keeps only
        // its first 23.
        Log.println(priority, tag.take(MAX_TAG_LENGTH), message)
    }

    private companion object {
        const val MAX_TAG_LENGTH = 23
    }
}
