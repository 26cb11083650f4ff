// Stand-in for the AppMetrica RTM plugin's crash watcher, which can't be had here.
package io.appmetrica.analytics.rtm.service

fun interface CrashFileListener {
    fun onNewCrash(crash: String)
}
