package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.internal.database.diary.DiaryUploadEntity
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

/**
 * Sends what the diary holds as stats events: how often each method was called and each
 * parameter value given. What is sent is dropped, so the next upload starts where this one
 * ends. The result is the number of stats sent.
 */
internal class DiaryUploadUseCase(
    dispatchers: CoroutineDispatchers,
    private val flagRepository: FlagRepository,
    private val wrapper: DiaryUploadDaoWrapper,
    private val clock: Clock,
    private val reporter: DiaryReporter,
) : ResultAwareUseCase<Unit, Int>(dispatchers.io) {

    override suspend fun run(params: Unit): Result<Int> {
        if (!flagRepository[PassportFeatureFlags.dearDiary]) {
            return Result.success(0)
        }
        val uploadedAt = clock.currentTimeMillis()
        val upload = wrapper.insertUpload(DiaryUploadEntity(uploadedAt = uploadedAt))
            ?: return Result.failure(IllegalStateException("diary upload was not saved"))
        // Everything issued before this upload: the end is inclusive, the delete below keeps
        // what is issued at uploadedAt itself for the next upload.
        val startTs = CommonTime(millis = 0L)
        val endTs = CommonTime(millis = uploadedAt - 1)
        val methodStats = wrapper.collectMethodStats(startTs, endTs, upload)
        val parameterStats = wrapper.collectParameterStats(startTs, endTs, upload)
        methodStats.forEach { reporter.reportMethodStats(it) }
        parameterStats.forEach { reporter.reportParameterStats(it) }
        wrapper.deleteOlderThan(CommonTime(millis = uploadedAt))
        val count = methodStats.size + parameterStats.size
        reporter.reportUpload(count)
        return Result.success(count)
    }
}
