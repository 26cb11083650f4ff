/*
 * Returns the push payload that was last saved in storage, but only when the useSavedPushPayload
 * flag is on. When the flag is on, the stored bundle is rebuilt into a PushPayload and reported to
 * SilentPushReporter together with its validity. Only a valid payload is returned; in every other
 * case the Result is a success holding null.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.PushPayload
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.push.isValid
import com.yandex.passport.internal.report.reporters.SilentPushReporter

internal class GetSavedPushPayloadPerformer(
    private val flagsRepository: FlagRepository,
    private val pushPayloadFactory: PushPayloadFactory,
    private val pushPayloadStorage: PushPayloadStorage,
    private val silentPushReporter: SilentPushReporter,
) : MethodPerformer<PushPayload?, Method.GetSavedPushPayload> {

    override fun perform(method: Method.GetSavedPushPayload): Result<PushPayload?> {
        return flagsRepository[PassportFlags.useSavedPushPayload].let {
            if (it) {
                // The chain stops with null if nothing is stored or the factory returns null, and
                // in those cases nothing is reported.
                val payload = pushPayloadStorage.load()?.let { bundle -> pushPayloadFactory.create(bundle) }?.also { payload ->
                    silentPushReporter.reportGetSavedPush(payload.uid, payload.pushId, payload.trackId, payload.isValid())
                }?.takeIf {
                    // The report above runs before this filter, so invalid payloads are still
                    // reported, with isValid false, even though they are returned as null.
                    it.isValid()
                }
                Result.success(payload)
            } else {
                // With the flag off, storage is never read and nothing is reported.
                Result.success(null)
            }
        }
    }
}
