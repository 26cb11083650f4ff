package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.internal.database.diary.DiaryUploadDao
import com.yandex.passport.internal.database.diary.DiaryUploadEntity
import kotlinx.coroutines.withContext

/**
 * Runs the diary upload's database work on the IO dispatcher and reads the stats rows (one map
 * from column name to value each) into [DiaryMethodStats] and [DiaryParameterStats].
 */
internal class DiaryUploadDaoWrapper(
    private val diaryUploadDao: DiaryUploadDao,
    private val dispatchers: CoroutineDispatchers,
) {

    suspend fun insertUpload(entity: DiaryUploadEntity): DiaryUploadEntity? = withContext(dispatchers.io) {
        diaryUploadDao.insertUploadEntity(entity)
    }

    suspend fun deleteOlderThan(olderThan: CommonTime) = withContext(dispatchers.io) {
        diaryUploadDao.deleteOlderThan(olderThan)
    }

    /**
     * The rows count each method call once per value of each of its parameters, so a method's
     * calls are the largest sum over one parameter's values.
     */
    suspend fun collectMethodStats(
        startTs: CommonTime,
        endTs: CommonTime,
        upload: DiaryUploadEntity,
    ): List<DiaryMethodStats> = withContext(dispatchers.io) {
        diaryUploadDao.collectMethodStats(startTs, endTs, upload)
            .map { it as Map<*, *> }
            .groupBy { it["methodName"] as String }
            .map { (methodName, rows) ->
                val count = rows.groupBy { it["parameterName"] }.values.maxOf { values -> values.sumOf { it.count() } }
                DiaryMethodStats(methodName, count)
            }
    }

    suspend fun collectParameterStats(
        startTs: CommonTime,
        endTs: CommonTime,
        upload: DiaryUploadEntity,
    ): List<DiaryParameterStats> = withContext(dispatchers.io) {
        diaryUploadDao.collectParameterStats(startTs, endTs, upload)
            .map { it as Map<*, *> }
            .map {
                DiaryParameterStats(
                    name = it["parameterName"] as String,
                    methodName = it["methodName"] as String,
                    value = it["value"].toString(),
                    count = it.count(),
                )
            }
    }

    private fun Map<*, *>.count(): Int = (this["cnt"] as Long).toInt()
}
