/*
 * Uploads a new avatar image to the backend, authorized by a master token, and reads back the new
 * avatar URL. Params carries the environment, location id, token and image bytes. RequestFactory
 * turns Params into a multipart request. The base class, given Result.serializer() and the
 * tombstone manager, sends it through the retrying OkHttp use case and decodes the response into
 * Result.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.MultipartRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseMasterTokenBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request

class UpdateAvatarRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseMasterTokenBackendRequest<UpdateAvatarRequest.Params, UpdateAvatarRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    Result.serializer(), masterTokenTombstoneManager, "UpdateAvatarRequest"
) {

    /**
     * Kept so requestFactory() can hand it to the base class.
     */
    private val requestFactory: RequestFactory = requestFactory

    class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        override val masterTokenValue: String,
        val avatarBody: ByteArray
    ) : UsingMasterTokenParams {
        /**
         * Only the token and the avatar bytes are compared; contentEquals compares array contents,
         * whereas == on a ByteArray compares references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != Params::class.java) return false
            other as Params
            if (masterTokenValue != other.masterTokenValue) return false
            if (!avatarBody.contentEquals(other.avatarBody)) return false
            return true
        }

        /**
         * Hashes the same two fields equals compares, so equal Params give equal hashes;
         * contentHashCode hashes the bytes rather than the array identity.
         */
        override fun hashCode(): Int {
            var result = masterTokenValue.hashCode()
            result = 31 * result + avatarBody.contentHashCode()
            return result
        }

        /**
         * contentToString prints every byte of the avatar, so the string grows with the image
         * size.
         */
        override fun toString(): String {
            return "Params(environment=$environment, locationId=$locationId, masterTokenValue=$masterTokenValue, avatarBody=${avatarBody.contentToString()})"
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        /**
         * Builds the request in this order: base URL chosen by environment and location id, the
         * change_avatar path, an OAuth header with the master token, a "default" form field set to
         * "true", and the image part named avatar.jpg typed image/jpeg. Common backend params are
         * added last, just before build.
         */
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            val builder = MultipartRequestBuilder(requester.baseUrl)
            builder.addPathSegment("/2/change_avatar/")
            builder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterTokenValue}")
            builder.addFormField("default", "true")
            builder.addFormDataPart("file", "avatar.jpg", "image/jpeg".toMediaType(), params.avatarBody)
            commonBackendQuery.addCommonParams(builder)
            return builder.build()
        }
    }

    /**
     * Decoded from the response JSON, with the avatar_url key mapped to avatarUrl; status is
     * private but still used in equals, hashCode and toString.
     */
    @Serializable
    class Result(
        private val status: String,
        @SerialName("avatar_url")
        val avatarUrl: CommonUrl
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (status != other.status) return false
            if (avatarUrl != other.avatarUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + avatarUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(status=$status, avatarUrl=$avatarUrl)"
        }
    }

    /**
     * Returns the injected factory, which the base class uses to build the request from the
     * caller's Params.
     */
    override fun requestFactory() = requestFactory
}
