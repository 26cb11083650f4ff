/*
 * Sends a compressed log together with its hash, and the callback reports the HTTP status code.
 */
package com.yandex.pulse.metrics

interface MetricsLogUploader {

    interface UploadCallback {
        fun onUploadComplete(httpCode: Int)
    }

    fun uploadLog(compressedLogdata: ByteArray, logHash: String)
}
