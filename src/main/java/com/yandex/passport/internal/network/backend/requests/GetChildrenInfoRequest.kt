/*
 * Builds and decodes the backend call that returns the family members linked to an account,
 * together with a status string. RequestFactory turns Params (an environment and a master token)
 * into an OkHttp GET request. The request class hands that factory, the retrying OkHttp use case,
 * the reporter and the Result serializer to BaseBackendRequest.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class GetChildrenInfoRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetChildrenInfoRequest.Params, GetChildrenInfoRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<Result>()
) {

    /**
     * Returns the injected factory, so the request is built by RequestFactory.createRequest.
     */
    override fun getRequestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken
    )

    @Serializable
    data class Result(
        val status: String,
        val members: List<Member>
    )

    /**
     * JSON keys are snake_case and mapped via SerialName; every field lacks a default, so a
     * response missing any key fails to decode.
     */
    @Serializable
    data class Member(
        val uid: Long,
        @SerialName("is_child")
        val isChild: Boolean,
        @SerialName("has_plus")
        val hasPlus: Boolean,
        @SerialName("display_login")
        val displayLogin: String,
        @SerialName("display_name")
        val displayName: String,
        @SerialName("public_name")
        val publicName: String,
        @SerialName("avatar_url")
        val avatarUrl: String
    )

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment picks the requester, whose base URL becomes the host for the path
            // below.
            val requester = requestCreator.createRequester(params.environment)

            val builder = GetRequestBuilder(requester.baseUrl)
            builder.encodedPath("/1/bundle/family/children_info/")
            // The master token authorizes the call under the OAuth scheme in this consumer header
            // rather than in Authorization.
            builder.header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.getValueOrDash()}")
            builder.query("avatar_size", "islands-300")
            // Adds the query parameters shared by all backend requests.
            commonBackendQuery.applyTo(builder)
            return builder.build()
        }


    }
}
