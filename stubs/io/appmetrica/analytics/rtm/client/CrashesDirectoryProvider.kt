// Stand-in for the AppMetrica RTM plugin's crash folders, which can't be had here.
package io.appmetrica.analytics.rtm.client

import android.content.Context
import java.io.File

/**
 * Crash records go to files/rtm_crashes; an empty file of the same name in
 * files/rtm_crashes_trigger tells the watcher a record is complete.
 */
open class CrashesDirectoryProvider {
    open fun getCrashesDirectory(context: Context): File? = File(context.filesDir, "rtm_crashes")

    open fun getCrashesTriggerDirectory(context: Context): File? = File(context.filesDir, "rtm_crashes_trigger")
}
