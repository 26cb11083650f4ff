/*
 * Writes diary method and parameter entities through DiaryRecordDao on the IO dispatcher and turns
 * each insert into a Result instead of throwing. Both methods follow the same path: log the
 * entity, insert it, log the returned id, then on failure log an error and hand it to
 * DiaryReporter tagged with the matching MethodDiary constant. The inserted id is dropped, so
 * callers only learn whether the insert succeeded.
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import com.yandex.passport.internal.database.diary.DiaryRecordDao
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

internal class DiaryEntityRecorder(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val recordDao: DiaryRecordDao,
    private val diaryReporter: DiaryReporter,
) {

    /**
     * Returns success once insertMethod completes; on failure the Result carries the same
     * Throwable that was logged and reported.
     */
    suspend fun recordMethod(entity: DiaryMethodEntity): Result<Unit> {
        // Timeouts count as failures; any other cancellation is propagated.
        val result = try {
            withContext(coroutineDispatchers.io) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "recording method entity: $entity")
                }
                val id = recordDao.insertMethod(entity)
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, message = "method entity recorded with id=$id")
                }
                id
            }
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Logging and reporting run after withContext returns, back on the caller's context, and a
        // timeout reaches here too.
        result.exceptionOrNull()?.let { error ->
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Internal error catching to calling DiaryRecordDao::insertMethod", error)
            }
            diaryReporter.reportInternalError(error, MethodDiary.INSERT_METHOD)
        }
        return result
    }

    /**
     * Same flow as recordMethod, but inserts through insertParameter and reports failures as
     * INSERT_PARAMETER.
     */
    suspend fun recordParameter(entity: DiaryParameterEntity): Result<Unit> {
        // Timeouts count as failures; any other cancellation is propagated.
        val result = try {
            withContext(coroutineDispatchers.io) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "parameter entity recorded: $entity")
                }
                val id = recordDao.insertParameter(entity)
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, message = "parameter entity recorded with id=$id")
                }
                id
            }
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { error ->
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Internal error catching to calling DiaryRecordDao::insertParameter", error)
            }
            diaryReporter.reportInternalError(error, MethodDiary.INSERT_PARAMETER)
        }
        return result
    }
}
