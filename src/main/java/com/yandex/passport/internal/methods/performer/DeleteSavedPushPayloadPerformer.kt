/*
 * Removes saved push payloads whose push id matches the request, reports a deletion to
 * SilentPushReporter, and returns whether anything was removed.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.report.reporters.SilentPushReporter

internal class DeleteSavedPushPayloadPerformer(
    private val pushPayloadFactory: PushPayloadFactory,
    private val pushPayloadStorage: PushPayloadStorage,
    private val silentPushReporter: SilentPushReporter,
) : MethodPerformer<Boolean, Method.DeleteSavedPushPayload> {

    override fun perform(method: Method.DeleteSavedPushPayload): Result<Boolean> {
        // The predicate builds a payload from the stored value it is given, using
        // PushPayloadFactory, so that the payload's pushId can be compared with the requested one.
        val isDeleted = pushPayloadStorage.delete {
            pushPayloadFactory.create(it)
                .pushId == method.pushId
        }
        // The report is sent only when something was deleted. If nothing matched, the method still
        // returns a success holding false.
        if (isDeleted) silentPushReporter.reportDeleteSavedPush(method.pushId)
        return Result.success(isDeleted)
    }
}
