/*
 * Reports the app's standby bucket from inside a worker to analytics, sending both a readable name
 * and the raw value. This happens only on Android P and later.
 */
package ru.yandex.rasp.api.workers

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build

import androidx.work.Worker

import ru.yandex.rasp.util.AnalyticsUtil

private fun isUsageStatsSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/**
 * Any value not listed here, including ones from newer platform versions, is reported as
 * STANDBY_BUCKET_UNKNOWN.
 */
private fun standbyBucketName(bucket: Int) = when (bucket) {
    UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "STANDBY_BUCKET_ACTIVE"
    UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "STANDBY_BUCKET_WORKING_SET"
    UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "STANDBY_BUCKET_FREQUENT"
    UsageStatsManager.STANDBY_BUCKET_RARE -> "STANDBY_BUCKET_RARE"
    UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "STANDBY_BUCKET_RESTRICTED"
    else -> "STANDBY_BUCKET_UNKNOWN"
}

/**
 * Returns without reporting below Android P, or when the system service is not a
 * UsageStatsManager.
 */
fun Worker.logStandbyBucket(workerName: String) {
    if (!isUsageStatsSupported()) return

    (applicationContext.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager)
        ?.appStandbyBucket
        ?.let {
            AnalyticsUtil.TechnicalEvent.reportStandbyBucket(workerName, standbyBucketName(it), it)
        }
}
