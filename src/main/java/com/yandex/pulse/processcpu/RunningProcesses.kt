/*
 * Maps the name of each running app process reported by ActivityManager to its pid.
 */
package com.yandex.pulse.processcpu

import android.app.ActivityManager
import android.content.Context
import android.os.DeadSystemException

object RunningProcesses {
    fun getProcessPidMap(applicationContext: Context): Map<String, Int> {
        val runningProcesses: List<ActivityManager.RunningAppProcessInfo>
        try {
            val am = applicationContext.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            runningProcesses = am.runningAppProcesses ?: emptyList()
        } catch (e: RuntimeException) {
            // A dead system service yields an empty map; any other runtime failure is rethrown to
            // the caller.
            if (e.cause is DeadSystemException) {
                return emptyMap()
            }
            throw e
        }

        // Entries with pid 0 are dropped, and if two entries share a name the later one wins.
        return runningProcesses
            .filter { it.pid != 0 }
            .associate { it.processName to it.pid }
    }
}
