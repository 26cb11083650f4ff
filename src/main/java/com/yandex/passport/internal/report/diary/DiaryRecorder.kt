package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags
import com.yandex.passport.internal.methods.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the diary of the SDK's calls while its feature flag is on: each call and its arguments
 * are written in the background, so the call itself never waits for the database.
 */
internal class DiaryRecorder(
    private val flagRepository: FlagRepository,
    private val clock: Clock,
    private val diaryEntityRecorder: DiaryEntityRecorder,
    private val diaryArgumentsRecorder: DiaryArgumentsRecorder,
    dispatchers: CoroutineDispatchers,
) {

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    fun record(method: Method<*>) {
        if (!flagRepository[PassportFeatureFlags.dearDiary]) {
            return
        }
        val entity = DiaryMethodEntity(name = method.name, isUiMethod = false, issuedAt = clock.currentTimeMillis())
        scope.launch {
            diaryEntityRecorder.recordMethod(entity)
            diaryArgumentsRecorder.recordArguments(method, entity.issuedAt)
        }
    }
}
