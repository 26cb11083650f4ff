/*
 * Exchanges an authorization code for a master token through a form POST to /1/token with
 * grant_type=authorization_code. RequestFactory builds the form. Reading the answer and turning it
 * into a MasterToken are delegated entirely to GetMasterTokenByDeviceCodeRequest's transformers.
 * GetMasterTokenBackendRequest receives those transformers, the tombstone manager and the tag
 * "GetMasterTokenByCodeRequest".
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.GetMasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import okhttp3.Request

/**
 * The response type argument is GetMasterTokenByDeviceCodeRequest.Result, so this request and the
 * device-code request decode the same answer shape.
 */
internal class GetMasterTokenByCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : GetMasterTokenBackendRequest<
        GetMasterTokenByCodeRequest.Params,
        GetMasterTokenByDeviceCodeRequest.Result,
        ResponseError.SingleErrorResponse>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer,
    masterTokenTombstoneManager = masterTokenTombstoneManager,
    "GetMasterTokenByCodeRequest"
) {
    override fun requestFactory() = requestFactory

    /**
     * codeVerifier goes along only when the code was asked for with a PKCE challenge.
     */
    data class Params(
        val environment: DataEnvironment,
        val encryptedSecret: String,
        val encryptedId: String,
        val code: String,
        val codeVerifier: String?,
    )

    /**
     * /1/token answers an authorization_code grant as it answers a device_code one, so the
     * device-code request's decoding and error mapping serve here too.
     */
    class ResponseTransformer :
        BackendResponseTransformer<GetMasterTokenByDeviceCodeRequest.Result, ResponseError.SingleErrorResponse>
        by GetMasterTokenByDeviceCodeRequest.ResponseTransformer()

    /**
     * Produces a MasterToken by forwarding each call to a device-code ResultTransformer. That
     * delegate is created once, when this transformer is constructed.
     */
    class ResultTransformer :
        BackendResultTransformer<Params, GetMasterTokenByDeviceCodeRequest.Result, ResponseError.SingleErrorResponse, MasterToken>
        by GetMasterTokenByDeviceCodeRequest.ResultTransformer()

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Params has no location, so 0L is passed and the requester depends only on the
            // environment.
            val accountRequester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(accountRequester.baseUrl) {
                addPathSegment("/1/token")
                // The confirmation code is exchanged at /1/token as a POST form with the client's
                // id and secret.
                addFormField("grant_type", "authorization_code")
                // encryptedId and encryptedSecret are sent exactly as given, and nothing in this
                // factory transforms them.
                addFormField("client_id", params.encryptedId)
                addFormField("client_secret", params.encryptedSecret)
                // The code is sent as given. This factory does not check it for empty or repeated
                // values.
                addFormField("code", params.code)
                // A null codeVerifier leaves the field out of the form rather than sending it
                // empty.
                params.codeVerifier?.let { addFormField("code_verifier", it) }
                // The common query parameters are added after all the form fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
