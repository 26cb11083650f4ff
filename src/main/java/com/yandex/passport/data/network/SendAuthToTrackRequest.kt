package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.DataEvents
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Signs a track another device opened in with this device's account: the account's master token
 * authorizes the track, with the extra value the other device asked for (a picture, a code).
 */
internal class SendAuthToTrackRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase,
) : AbstractBackendRequest<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result, ResponseError.DefaultErrorResponse, SendAuthToTrackRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    BackendResultTransformer.create(),
) {
    override fun requestFactory() = requestFactory

    override suspend fun run(params: Params): kotlin.Result<Result> =
        usingMasterTokenRequestUseCase.execute(
            UsingMasterTokenRequestUseCase.Params(params, "SendAuthToTrackRequest") {
                runBlockingCatchingFlat { super.run(params) }
            }
        ).also {
            // The outcome is reported once, success or failure, after the use case returns.
            backendReporter.reportEvents(it, DataEvents.SendAuthToTrack)
        }

    @Serializable
    data class Result(
        val status: String,
    )

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long?,
        val masterToken: MasterToken,
        val trackId: String,
        val extra: String?,
        val extraTag: String,
    ) : UsingMasterTokenParams {
        override val masterTokenValue: String
            get() = masterToken.value
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/auth/x_token/prepare/")
                // The master token goes in this header as an OAuth credential, not as a form field.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                addFormField("track_id", params.trackId)
                // The caller picks the field name through extraTag; a null extra leaves it out.
                params.extra?.let { addFormField(params.extraTag, it) }
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
