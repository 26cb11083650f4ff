/*
 * Checks two polling limits, then fetches a track for a magic link and records the attempt. The
 * method's environment is converted and mapped into request params together with the track id and
 * token. After the request, pollingStorage is told to wait for the next attempt and the result is
 * passed to the reporter. A failed limit check returns a PollingException without any network
 * call. The whole block's outcome is then handed to catchIn with performerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.exception.PassportPollingExceptionType
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.link_auth.PollingException
import com.yandex.passport.internal.link_auth.PollingStorage
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.LinkAuthReporter

@StabilityInferred(parameters = 0)
internal class TrackFromMagicPerformer(
    private val getTrackFromMagicRequest: GetTrackFromMagicRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val pollingStorage: PollingStorage,
    private val reporter: LinkAuthReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : MethodPerformer<GetTrackFromMagicRequest.Result?, Method.GetTrackFromMagic> {
    override fun perform(method: Method.GetTrackFromMagic) = runBlockingCatchingFlat {
        val environment = method.environment.implToEnvironment()
        // The one-time limit is checked before the daily one, so when both are exhausted the
        // failure carries ONE_TIME_LIMIT.
        if (!pollingStorage.isOneTimeAllowed()) {
            return@runBlockingCatchingFlat Result.failure(PollingException(PassportPollingExceptionType.ONE_TIME_LIMIT))
        }
        if (!pollingStorage.isDailyAllowed()) {
            return@runBlockingCatchingFlat Result.failure(PollingException(PassportPollingExceptionType.DAILY_LIMIT))
        }

        // Params take the mapped environment, then the track id string, then the token, in that
        // order.
        val params = GetTrackFromMagicRequest.Params(
            environmentDataMapper.map(environment),
            method.trackIdString,
            method.crsfToken,
        )
        val result = getTrackFromMagicRequest.run(params)
        // This runs only once a request has been made, so calls rejected by the limit checks above
        // never reach it.
        pollingStorage.waitForNextAttempt()
        // The reporter gets the request result whether it is a success or a failure.
        reporter.reportGetTrackResult(result)
        result
    }.catchIn(performerErrorMapper)
}
