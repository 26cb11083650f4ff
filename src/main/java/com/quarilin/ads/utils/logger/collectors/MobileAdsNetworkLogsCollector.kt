/*
 * Keeps a bounded in-memory queue of network request/response logs in a singleton that is created
 * on first use. writeLog records only while MobileAdsLogsCollector.logsCollectingEnabled is true.
 * getAll returns a copy, so callers read it without holding the lock. One LOCK guards both
 * instance creation and every access to the queue.
 */
package com.quarilin.ads.utils.logger.collectors

import com.quarilin.ads.utils.logger.model.MobileAdsNetworkLog
import com.quarilin.ads.utils.logger.model.MobileAdsNetworkRequestLog
import com.quarilin.ads.utils.logger.model.MobileAdsNetworkResponseLog

class MobileAdsNetworkLogsCollector private constructor() {

    companion object {
        private var instance: MobileAdsNetworkLogsCollector? = null
        private val LOCK = Any()

        fun getInstance(): MobileAdsNetworkLogsCollector {
            // The unlocked read is the fast path. The second read inside the lock stops two
            // threads from each creating an instance.
            return instance ?: synchronized(LOCK) {
                instance ?: MobileAdsNetworkLogsCollector()
                    .also { instance = it }
            }
        }

    }
    private val logs: ArrayDeque<MobileAdsNetworkLog> = ArrayDeque()

    fun clearAll() {
        synchronized(LOCK) {
            logs.clear()
        }
    }

    fun getAll(): List<MobileAdsNetworkLog> {
        synchronized(LOCK) {
            return logs.toList()
        }
    }

    fun writeLog(
        requestStartTimestamp: Long,
        requestMethod: String,
        requestUrl: String,
        requestHeaders: Map<String, String>?,
        requestBody: String?,
        responseCode: Int?,
        responseHeaders: Map<String, String>?,
        responseBody: String?,
    ) {
        if (!MobileAdsLogsCollector.logsCollectingEnabled) return

        val responseTimestamp = System.currentTimeMillis()
        // The response part is null only when code, headers and body are all null. Its timestamp
        // is taken when writeLog runs.
        val networkLog = MobileAdsNetworkLog(
            request = MobileAdsNetworkRequestLog(
                timestamp = requestStartTimestamp,
                method = requestMethod,
                url = requestUrl,
                headers = requestHeaders,
                body = requestBody,
            ),
            response = if (
                responseCode != null
                || responseHeaders != null
                || responseBody != null
            ) {
                MobileAdsNetworkResponseLog(
                    timestamp = responseTimestamp,
                    statusCode = responseCode,
                    headers = responseHeaders,
                    body = responseBody,
                )
            } else {
                null
            }
        )
        synchronized(LOCK) {
            // The size check runs before adding, so the queue holds at most 101 entries. At 101,
            // the oldest entry is dropped and the new one brings it back to 101.
            if (logs.size > 100) {
                logs.removeFirst()
            }
            logs.add(networkLog)
        }
    }
}
