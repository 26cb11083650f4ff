/*
 * Wraps two backend requests for device authorization: one fetches a device code for an
 * environment using the master client's secret, and the other confirms a track on behalf of an
 * account already on the device. Each method runs its request, sends a success or failure event to
 * analytics or the reporter, and returns a Kotlin Result instead of throwing.
 */
package com.yandex.passport.internal.helper

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.GetDeviceCodeRequest
import com.yandex.passport.data.network.SendAuthToTrackRequest
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.SendAuthToTrackReporter

internal class DeviceAuthorizationHelper(
    private val clientChooser: ClientChooser,
    private val accountsRetriever: AccountsRetriever,
    private val sendAuthToTrackRequest: SendAuthToTrackRequest,
    private val getDeviceCodeRequest: GetDeviceCodeRequest,
    private val reporter: SendAuthToTrackReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val appAnalyticsTracker: AnalyticsTrackerWrapper,
    private val masterCredentialsProvider: MasterCredentialsProvider,
) {
    suspend fun getDeviceCode(
        environment: Environment,
        deviceName: String?,
        clientBound: Boolean,
    ): Result<DeviceCode> {
        val masterCredentials = masterCredentialsProvider.credentialsForEnvironment(environment)
        val params = GetDeviceCodeRequest.Params(
            environmentDataMapper.map(environment),
            deviceName,
            clientBound,
            masterCredentials.encryptedSecret
        )
        val result = getDeviceCodeRequest.execute(params)
        // Success and failure events are tracked separately, and since a Result is either one or
        // the other, exactly one of the two events fires per call.
        if (result.isSuccess) {
            appAnalyticsTracker.trackEvent(
                AnalyticsTrackerEvent.DeviceAuth.deviceCodeSuccess,
                emptyMap()
            )
        }
        result.exceptionOrNull()?.let {
            appAnalyticsTracker.trackEvent(
                AnalyticsTrackerEvent.DeviceAuth.deviceCodeError,
                mapOf("success" to "0", "error" to it.toString())
            )
        }
        // mapCatching turns the response into the app's DeviceCode. An exception thrown while
        // mapping becomes a failed Result but is not tracked, because the events above were
        // already sent.
        return result.mapCatching {
            DeviceCode(
                it.deviceCode,
                it.userCode,
                it.verificationUrl,
                it.interval,
                it.expiresIn
            )
        }
    }

    suspend fun sendAuthToTrack(
        uid: Uid,
        trackId: String,
        extra: String?,
        extraTag: String?,
    ): Result<Unit> {
        // The started report goes out before any lookup, so every call is reported, even when the
        // account turns out to be missing.
        reporter.reportStarted(trackId, uid)
        // The run block with labelled returns lets each early failure fall through to the shared
        // error report below instead of leaving the method.
        val result = kotlin.run {
            val account = accountsRetriever.getAccountsSnapshot().findByUid(uid)
                ?: return@run Result.failure(PassportAccountNotFoundException(uid))
            // these account types are not supported for sending auth to a track
            if (account.accountTypeCode in listOf(12, 10)) {
                return@run Result.failure(PassportRuntimeUnknownException("Unsupported account type: ${account.accountTypeCode}"))
            }
            // The local account's master token authorizes the request. When no extraTag is given,
            // the tag defaults to selected_2fa_picture.
            val params = SendAuthToTrackRequest.Params(
                environmentDataMapper.map(uid.environment),
                account.locationId,
                account.masterToken,
                trackId,
                extra,
                extraTag ?: "selected_2fa_picture"
            )
            val result = sendAuthToTrackRequest.execute(params)
            if (result.isSuccess) {
                reporter.reportSuccess(trackId, uid)
            }
            // The response body is dropped, so callers only learn of success or the failure.
            result.map { }
        }

        // Failures from the account lookup, the type check and the request all reach this single
        // error report.
        result.exceptionOrNull()?.let {
            reporter.reportError(it.message.toString(), trackId, uid)
        }

        return result
    }
}
