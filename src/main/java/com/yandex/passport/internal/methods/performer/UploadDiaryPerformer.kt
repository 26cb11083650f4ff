/*
 * Uploads the diary when asked and returns the Int that the upload use case produces, with any
 * failure or throw returned as a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase

internal class UploadDiaryPerformer(
    private val diaryUploader: DiaryUploadUseCase,
) : MethodPerformer<Int, Method.UploadDiary> {

    override fun perform(method: Method.UploadDiary): Result<Int> = runBlockingCatchingFlat {
        diaryUploader.run(Unit)
    }
}
