/*
 * Keeps the commands currently running on the UI thread, keyed by request id, so each can be
 * looked up and destroyed when its request finishes or when all are torn down at once.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import androidx.annotation.UiThread
import com.dorvivex.darkside.service.KAssert

@UiThread
internal class CommandTracker {
    private val commands = mutableMapOf<String, WebAmJsCommand>()

    fun start(requestId: String, command: WebAmJsCommand) {
        if (commands.contains(requestId)) {
            KAssert.fail("Id='$requestId' for command='$command' already exists")
        }
        if (commands.containsValue(command)) {
            KAssert.fail("Command='$command' with id='$requestId' already exists")
        }

        commands[requestId] = command
    }

    /**
     * Returns the removed command after calling its destroy, or null when the id is not tracked.
     */
    fun finish(requestId: String): WebAmJsCommand? {
        if (!commands.contains(requestId)) {
            KAssert.fail("Command with id='$requestId' finished or never started")
            return null
        }

        return commands.remove(requestId)?.apply {
            destroy()
        }
    }

    fun destroyAll() {
        val list = commands.toList()
        list.forEach { it.second.destroy() }
        commands.clear()
    }
}
