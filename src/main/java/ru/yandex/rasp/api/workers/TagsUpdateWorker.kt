/*
 * Sends the device's push subscription tags to the SUP API with a blocking Retrofit call. Sending
 * needs a non-empty uuid and deviceId. The tag list is built in one of two ways, chosen by
 * Prefs.hasShowPushSettings: from stored tag rows with replace or add operations, or from the
 * known tag names with no values. Every problem, whether missing ids, an empty list, an HTTP error
 * or an exception, ends in failure rather than retry. enqueueUpdate keeps one network-constrained
 * request pending.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.data.Dao.TagsDao
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.push.sup.Tag
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class TagsUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var tagsDao: TagsDao

    @Inject
    lateinit var retrofitFactory: RetrofitFactory

    @Inject
    lateinit var appInfo: AnalyticsAppInfo

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.tags.update.doWork", emptyMap<String, Any>())
        logStandbyBucket("TagsUpdateWorker")
        // Injection happens before the try, so a failure here is not turned into Result.failure by
        // the catch below.
        App.from(applicationContext).applicationComponent.inject(this)

        return try {
            val uuid = appInfo.uuid
            val deviceId = appInfo.deviceId

            if (uuid.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
                Timber.d("Tags update failed: uuid or deviceId is empty")
                return Result.failure()
            }

            val tags = mutableListOf<Tag>()

            if (Prefs.hasShowPushSettings) {
                // Путь 1: если пользователь уже открывал экран push уведомлений.
                val remainingTags = mutableListOf(*Tag.TAGS)
                var lastName = ""
                // Each row holds a name and a value. The first row of a name gets "replace" and
                // later consecutive rows of that name get "add". For example, rows
                // (a,1),(a,2),(b,3) give a/1 replace, a/2 add, b/3 replace. A name that reappears
                // after a different name gets "replace" again.
                tagsDao.tagNamesAndValues?.forEach {
                    val tagName = it[0]
                    val tagValue = it[1]
                    if (tagName != null) {
                        if (tagName == lastName) {
                            tags.add(Tag(tagName, tagValue, "add"))
                        } else {
                            remainingTags.remove(tagName)
                            tags.add(Tag(tagName, tagValue, "replace"))
                            lastName = tagName
                        }
                    }
                }
                // Known tags with no stored row are sent with a null value and a null operation.
                remainingTags.forEach {
                    tags.add(Tag(it, null, null))
                }
            } else {
                // Путь 2: если пользователь еще не открывал экран push уведомлений.
                val tagNames = tagsDao.getTagNames(listOf(*Tag.TAGS))
                Tag.TAGS.forEach {
                    tags.add(Tag(it, null, null))
                }
                tagNames.forEach {
                    tags.add(Tag(it, null, null))
                }
            }

            // If Tag.TAGS is not empty, both paths add at least one entry, so this triggers only
            // when Tag.TAGS is empty and nothing else was added.
            if (tags.isEmpty()) {
                Timber.d("Tags update failed: tags is empty")
                return Result.failure()
            }

            // execute() blocks; this is acceptable here because doWork runs on WorkManager's
            // background executor.
            val response = retrofitFactory.supApiService.updateTags(uuid, deviceId, uuid, tags).execute()

            if (response.isSuccessful) {
                Timber.d("Tags update successful")
                Result.success()
            } else {
                // The error body is read once and used for both the log and the analytics report.
                val errorText = response.errorBody()?.string()
                Timber.d("Tags update failed: %s", errorText)
                AnalyticsUtil.PushEvents.reportUpdateTagsError(errorText)
                Result.failure()
            }

        } catch (e: Exception) {
            Timber.e(e, "Tags update failed")
            Result.failure()
        }
    }

    companion object {
        private const val WORK_TAG = "tags_update_work_manager"
        private const val WORK_NAME = "TagsUpdateWorkName"

        fun enqueueUpdate(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // Cancelling by tag, together with REPLACE below, drops any earlier pending update, so
            // only the latest request runs.
            workManager.cancelAllWorkByTag(WORK_TAG)

            // The request waits until a network connection exists, and only then is doWork
            // started.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val tagsUpdateWorker = OneTimeWorkRequestBuilder<TagsUpdateWorker>()
                .setConstraints(constraints)
                .addTag(WORK_TAG)
                .build()

            workManager.beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, tagsUpdateWorker)
                .enqueue()
        }
    }
}
