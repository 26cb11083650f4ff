package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.Clock
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import com.yandex.passport.internal.methods.Method

/**
 * Writes the arguments of one SDK call into the diary, one parameter record each.
 */
internal class DiaryArgumentsRecorder(
    private val clock: Clock,
    private val diaryEntityRecorder: DiaryEntityRecorder,
) {

    /**
     * [issuedAt] is the method record's, which the upload's stats join the parameters on.
     */
    suspend fun recordArguments(method: Method<*>, issuedAt: Long = clock.currentTimeMillis()) {
        for (argument in method.arguments) {
            diaryEntityRecorder.recordParameter(
                DiaryParameterEntity(
                    name = argument.name,
                    methodName = method.name,
                    value = argument.value.toString(),
                    issuedAt = issuedAt,
                )
            )
        }
    }
}
