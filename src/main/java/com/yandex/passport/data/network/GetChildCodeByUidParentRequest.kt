package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * A parent's master token gets an authorization code for one of the family's children (a neochild);
 * the code signs the child in where the parent hands it.
 */
class GetChildCodeByUidParentRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpUseCase: RetryingOkHttpUseCase,
    reporterWrapper: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetChildCodeByUidParentRequest.Params, GetChildCodeByUidParentRequest.Response>(
    coroutineDispatchers,
    reporterWrapper,
    okHttpUseCase,
    Response.serializer()
) {

    override fun requestFactory() = requestFactory

    /**
     * [uid] is the parent's, whose [masterToken] authorizes the call; [childUid] is the child's uid
     * as a decimal string.
     */
    data class Params(
        val uid: Uid,
        val environment: DataEnvironment,
        val masterToken: MasterToken,
        val clientId: String?,
        val clientSecret: String?,
        val childUid: String,
    )

    /**
     * When the response has no expires_in field, expiresIn is 600 rather than a decoding failure.
     */
    @Serializable
    data class Response(
        val status: String,
        @SerialName("authorization_code")
        val code: String,
        @SerialName("expires_in")
        val expiresIn: Int = 600,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/family/get_neochild_code/")
                // The parent's master token authorizes the call through this header, not through a
                // form field.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")
                // Client credentials are optional: when null, neither field goes into the form.
                params.clientId?.let { addFormField("client_id", it) }
                params.clientSecret?.let { addFormField("client_secret", it) }
                addFormField("neochild_uid", params.childUid)
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
