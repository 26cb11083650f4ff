/*
 * Fetches the payload of a process track for an account. perform resolves the account from the uid
 * and requires a master token, then blocks on GetTrackPayloadRequest with the mapped environment,
 * location id and process tag. A successful response becomes a TrackPayload. An
 * InvalidTrackException or a TRACKS_NOT_FOUND backend error gives a null payload, TOO_MANY_TRACKS
 * becomes PassportTooManyTracksException, and every other error goes through PerformerErrorMapper.
 * The outer runCatching catches all throws, so perform returns a Result instead of throwing.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportTooManyTracksException
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.exceptions.InvalidTrackException
import com.yandex.passport.data.network.GetTrackPayloadRequest
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.TrackPayload
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

internal open class GetTrackPayloadPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getTrackPayloadRequest: GetTrackPayloadRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val environmentDataMapper: EnvironmentDataMapper,
) : MethodPerformer<TrackPayload?, Method.GetTrackPayload> {

    override fun perform(method: Method.GetTrackPayload): Result<TrackPayload?> {
        return runCatching {
            val uid = method.uid.passportUidToUid()
            val environment = uid.environment
            val processTag = method.processTag
            val account = accountsRetriever.getAccountsSnapshot().findByUid(uid)
            val masterToken = account?.masterToken
            // An account that exists but has no master token is reported as not found, exactly
            // like a missing account.
            if (account == null || masterToken == null) {
                throw PassportAccountNotFoundException(uid)
            }
            // The account's location id may be null; in that case the request is sent 0L.
            val locationId = account.locationId
            // The request's failures come back as Result.failure here instead of being thrown.
            val responseResult = runBlockingCatchingFlat {
                getTrackPayloadRequest.execute(
                    GetTrackPayloadRequest.Params(
                        environment = environmentDataMapper.map(environment),
                        locationId = locationId ?: 0L,
                        processTag = processTag,
                        masterToken = masterToken,
                    )
                )
            }
            // fold turns a response into a successful TrackPayload result and leaves a failure
            // unchanged, so only request errors reach recoverCatching.
            responseResult
                .fold(
                    onSuccess = { response ->
                        Result.success(
                            TrackPayload(payload = response.payload)
                        )
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
                // An invalid or missing track yields no payload instead of an error
                .recoverCatching { throwable ->
                    when (throwable) {
                        is InvalidTrackException -> {
                            // Returning null from recoverCatching makes the Result successful with
                            // a null payload, so getOrThrow yields null instead of throwing.
                            null
                        }
                        is BackendErrorException -> {
                            // Only these two backend error codes get special handling; any other
                            // code falls through to the mapper.
                            when (throwable.backendError) {
                                // The uid is converted back to its public form because the
                                // exception carries it.
                                BackendError.TOO_MANY_TRACKS -> throw PassportTooManyTracksException(uid.toPassportUidImpl())
                                BackendError.TRACKS_NOT_FOUND -> null
                                else -> throw performerErrorMapper.mapException(throwable = throwable)
                            }
                        }
                        else -> throw performerErrorMapper.mapException(throwable = throwable)
                    }
                }
                .getOrThrow()
        }
    }
}
