// Stand-in for the AppMetrica RTM plugin's reporter, which can't be had here.
package io.appmetrica.analytics.rtm.service

import android.content.Context
import android.util.Log
import com.yandex.browser.rtm.Environment
import com.yandex.browser.rtm.ErrorLevel
import com.yandex.browser.rtm.Provider
import com.yandex.browser.rtm.RTMBaseBuilder
import com.yandex.browser.rtm.RTMLib
import com.yandex.browser.rtm.RTMUploadScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Builds an RTMLib from the SET_DATA values and sends each reported record through it on the
 * executor. Each sent payload is kept in [sentPayloads], logged, and uploaded when RTMLib's
 * statics name an upload URL.
 */
class RtmReporter(
    private val context: Context,
    private val executor: Executor,
    private val defaultValuesProvider: DefaultValuesProvider
) {
    @Volatile
    private var rtmLib: RTMLib? = null

    private val uploadScheduler = RTMUploadScheduler { payload ->
        sentPayloads.add(payload)
        Log.d(TAG, "RTM payload: $payload")
        RTMLib.upload(payload)
    }

    fun setData(
        projectName: JSONObject?,
        version: JSONObject?,
        platform: JSONObject?,
        versionFlavor: JSONObject?,
        userAgent: JSONObject?,
        environment: JSONObject?,
        userId: JSONObject?,
        experiment: JSONObject?,
        slot: JSONObject?
    ) {
        executor.execute {
            val project = projectName.value() ?: return@execute
            val appVersion = version.value() ?: defaultValuesProvider.getVersion() ?: return@execute
            val builder = RTMLib.newBuilder(project, appVersion, uploadScheduler)
            (versionFlavor.value() ?: defaultValuesProvider.getVersionFlavor())?.let { builder.setVersionFlavor(it) }
            userAgent.value()?.let { builder.setUserAgent(it) }
            environment.value()?.let { name ->
                Environment.values().firstOrNull { it.value == name || it.name.equals(name, true) }
                    ?.let { builder.setEnvironment(it) }
            }
            rtmLib = builder.build()
        }
    }

    fun reportEvent(filler: EventBuilderFiller) {
        report(filler)
    }

    fun reportError(filler: ErrorBuilderFiller) {
        report(filler)
    }

    fun reportException(message: String, exception: String) {
        executor.execute {
            rtmLib?.newErrorBuilder(message)?.t(exception)?.r(ErrorLevel.FATAL)?.send()
        }
    }

    private fun <T : RTMBaseBuilder> report(filler: BuilderFiller<T>) {
        executor.execute {
            val lib = rtmLib ?: return@execute
            val builder = filler.createBuilder(lib)
            filler.fill(builder)
            builder.send()
        }
    }

    private fun JSONObject?.value(): String? = this?.optString("value", null)?.takeIf { it.isNotEmpty() }

    companion object {
        private const val TAG = "RtmReporter"

        /** Every payload sent by any reporter in this process, oldest first. */
        @JvmField
        val sentPayloads: MutableList<String> = CopyOnWriteArrayList()
    }
}
