// Stand-in for the AppMetrica RTM plugin's crash watcher, which can't be had here.
package io.appmetrica.analytics.rtm.service

import android.os.FileObserver
import io.appmetrica.analytics.rtm.impl.FileUtils
import java.io.File

/**
 * Hands each crash record whose trigger file appears to the listener, then deletes both files.
 * Records already triggered when watching starts are handed on first.
 */
class CrashFileWatcher(
    private val crashesDirectory: File,
    private val crashTriggerDirectory: File,
    private val listener: CrashFileListener
) {
    private val observer = object : FileObserver(crashTriggerDirectory, CREATE or MOVED_TO) {
        override fun onEvent(event: Int, path: String?) {
            if (path != null) process(path)
        }
    }

    fun startWatching() {
        crashTriggerDirectory.mkdirs()
        crashTriggerDirectory.list()?.forEach { process(it) }
        observer.startWatching()
    }

    fun stopWatching() {
        observer.stopWatching()
    }

    @Synchronized
    private fun process(name: String) {
        val crashFile = File(crashesDirectory, name)
        val content = FileUtils.readFromFile(crashFile)
        if (content != null) listener.onNewCrash(content)
        crashFile.delete()
        File(crashTriggerDirectory, name).delete()
    }
}
