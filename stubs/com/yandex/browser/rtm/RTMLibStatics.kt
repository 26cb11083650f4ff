// Stand-in for the browser RTM library's process-wide state, which can't be had here.
package com.yandex.browser.rtm

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLException

/**
 * Holds the settings from RTMLib.initStatics and posts payloads to the upload URL they name.
 * Without an upload URL nothing is sent and the result is UNKNOWN.
 */
object RTMLibStatics {
    private const val TAG = "RTMLib"

    @Volatile
    var uploadUrl: String? = null
        private set

    @Volatile
    var assertDelegate: AssertDelegate? = null
        private set

    @Volatile
    private var loggerDelegate: LoggerDelegate? = null

    @Volatile
    private var uploadErrorHandler: RTMUploadErrorHandler? = null

    @JvmStatic
    fun initialize(builder: RTMLib.AppHostStaticsBuilder) {
        uploadUrl = builder.uploadUrl
        assertDelegate = builder.assertDelegate
        loggerDelegate = builder.loggerDelegate
        uploadErrorHandler = builder.uploadErrorHandler
    }

    fun log(message: String) {
        val delegate = loggerDelegate
        if (delegate != null) delegate.log(message) else Log.d(TAG, message)
    }

    @JvmStatic
    fun upload(eventPayload: String): RTMUploadResult {
        val url = uploadUrl ?: return RTMUploadResult(0, RTMUploadResult.Status.UNKNOWN)
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(eventPayload.toByteArray()) }
            RTMUploadResult(connection.responseCode)
        } catch (e: SSLException) {
            uploadErrorHandler?.onUploadError("Upload failed", e)
            RTMUploadResult(0, RTMUploadResult.Status.TLS_ERROR)
        } catch (e: IOException) {
            uploadErrorHandler?.onUploadError("Upload failed", e)
            RTMUploadResult(0, RTMUploadResult.Status.GENERIC_CONNECTIVITY_ERROR)
        } finally {
            connection?.disconnect()
        }
    }
}
