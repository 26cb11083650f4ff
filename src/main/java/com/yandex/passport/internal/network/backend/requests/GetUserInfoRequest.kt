/*
 * Fetches an account's short profile from the backend with its master token and turns the reply
 * into a UserInfo together with completion status, family members and x-token flags. Params go to
 * RequestFactory, which builds an authenticated GET that can carry a cached ETag. The HTTP reply
 * passes through ResponseTransformer: a 304 becomes NotModifiedException, and any other reply is
 * decoded from JSON and stamped with its raw body, ETag header and the clock time.
 * ResultTransformer then either maps a successful result into Result or throws for a backend
 * error. Response is also Parcelable, so its hand-written write and read sequences must stay in
 * the same field order.
 */
package com.yandex.passport.internal.network.backend.requests

import android.os.Parcel
import android.os.Parcelable
import com.dorvivex.darkside.cookies.time.CommonTime
import com.yandex.passport.common.Clock
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.mapValue
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PartitionsSerializer
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.UsingMasterTokenParams
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.backend.throwException
import com.yandex.passport.internal.network.exception.NotModifiedException
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.serialization.CommonTimeParceler
import com.yandex.passport.internal.serialization.PassportPartitionsParceler
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import okhttp3.Request
import java.io.IOException

/**
 * Plugs RequestFactory, ResponseTransformer and ResultTransformer into AbstractBackendRequest,
 * which drives them in the order build, send, transform response, transform result. The class is
 * open, and run is overridden so that the base pipeline runs only as the block passed to
 * UsingMasterTokenRequestUseCase.
 */
internal open class GetUserInfoRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase
) : AbstractBackendRequest<GetUserInfoRequest.Params, GetUserInfoRequest.Response, ResponseError.DefaultErrorResponse, GetUserInfoRequest.Result>(
    coroutineDispatchers, backendReporter,
    okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    // The actual request is executed by the master token use case
    override suspend fun run(params: Params) =
        usingMasterTokenRequestUseCase.run(UsingMasterTokenRequestUseCase.Params(params) { super.run(params) })

    /**
     * masterToken fulfils UsingMasterTokenParams and also becomes the Authorization header.
     * environment and locationId choose the requester and its base URL. language is optional and
     * is left out of the query when null. eTag is sent as If-None-Match, which lets the server
     * reply 304; ResponseTransformer turns that reply into NotModifiedException.
     */
    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val language: String?,
        val eTag: String?
    ) : UsingMasterTokenParams

    /**
     * Builds the GET request for the short-info path. It combines the base URL from
     * RequestCreator, the per-call headers and query values, and the shared query values from
     * CommonBackendQuery.
     */
    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is resolved for each call from environment and locationId, so two
            // Params values that differ only in location can reach different base URLs.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                path("/1/bundle/account/short_info/")
                // The master token travels as an OAuth bearer-style header. It is never placed in
                // the query string.
                header("Authorization", "OAuth ${params.masterToken.value}")
                // This header carries the ETag of a previously stored response. A 304 reply to it
                // is handled in ResponseTransformer.transform.
                header("If-None-Match", params.eTag)
                // With a null language, no language parameter is added at all; it is not sent as
                // an empty value.
                params.language?.let { query("language", it) }
                query("avatar_size", "islands-300")
                query("need_children", "true")
                // The completion fields in Response are read later by ResultTransformer to build
                // CompleteStatusRequest.Result.
                query("need_completion_status", "true")
                // Shared query parameters are appended after the request-specific ones, inside the
                // same builder block.
                commonBackendQuery.addTo(this)
            }
        }
    }

    @Serializable
    internal data class Response(
        @Transient val body: String? = null,
        @Transient val eTag: String? = null,
        @Transient val retrievalTime: CommonTime = CommonTime.zero,
        @SerialName("status") val status: String? = null,
        @SerialName("uid") val uidValue: Long,
        @SerialName("display_name") val displayName: String,
        @SerialName("normalized_display_login") val normalizedDisplayLogin: String? = null,
        @SerialName("primary_alias_type") val primaryAliasType: Int,
        @SerialName("native_default_email") val nativeDefaultEmail: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @SerialName("is_avatar_empty") val isAvatarEmpty: Boolean = false,
        @SerialName("social_provider") val socialProviderCode: String? = null,
        @SerialName("has_password") val hasPassword: Boolean = false,
        @SerialName("yandexoid_login") val yandexoidLogin: String? = null,
        @SerialName("is_beta_tester") val isBetaTester: Boolean = false,
        @SerialName("has_plus") val hasPlus: Boolean = false,
        @SerialName("has_music_subscription") val hasMusicSubscription: Boolean = false,
        @SerialName("firstname") val firstName: String? = null,
        @SerialName("lastname") val lastName: String? = null,
        @SerialName("birthday") val birthday: String? = null,
        @SerialName("x_token_issued_at") val xTokenIssuedAt: Int = 0,
        @SerialName("display_login") val displayLogin: String? = null,
        @SerialName("public_id") val publicId: String? = null,
        @SerialName("is_child") val isChild: Boolean = false,
        @SerialName("machine_readable_login") val machineReadableLogin: String? = null,
        @SerialName("is_2fa_enabled") val is2faEnabled: Boolean = false,
        @SerialName("is_sms_2fa_enabled") val isSms2faEnabled: Boolean = false,
        @SerialName("is_rfc_2fa_enabled") val isRfc2faEnabled: Boolean = false,
        @SerialName("partitions")
        @Serializable(with = PartitionsSerializer::class)
        val partitions: Partitions = Partitions.empty(),
        @SerialName("picture_login_forbidden") val isPictureLoginForbidden: Boolean = false,
        @SerialName("is_xtoken_trusted") val isXtokenTrusted: Boolean = false,
        @SerialName("plus_card") val hasPlusCard: Boolean = false,
        @SerialName("pro_card") val hasProCard: Boolean = false,
        @SerialName("has_family") val hasFamily: Boolean = false,
        @SerialName("drive_user") val isDriveUser: Boolean = false,
        @SerialName("is_taxi_company_bound") val isTaxiCompanyBound: Boolean = false,
        @SerialName("location_id") val locationId: Long? = null,

        @SerialName("is_complete") val isComplete: Boolean = false,
        @SerialName("is_completion_available") val isCompletionAvailable: Boolean = false,
        @SerialName("is_completion_recommended") val isCompletionRecommended: Boolean = false,
        @SerialName("is_completion_required") val isCompletionRequired: Boolean = false,
        @SerialName("completion_url") val completionUrl: String? = null,

        @SerialName("members") val members: List<GetChildrenInfoRequest.Member> = emptyList(),

        @SerialName("x_token_client_id") val xTokenClientId: String? = null,
        @SerialName("x_token_need_reset") val xTokenNeedReset: Boolean = false,
    ) : Parcelable {

        // Returns 0 because no file descriptors are written into the parcel.
        override fun describeContents(): Int = 0

        // Writes fields in exactly the order createFromParcel reads them, because a Parcel holds
        // no field names. Any field added or moved must change in both places at the same
        // position. Booleans go out as ints, 1 for true and 0 for false.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(body)
            parcel.writeString(eTag)
            // CommonTimeParceler and PassportPartitionsParceler supply write as an extension
            // inside with. Their create functions read the same data back on the other side.
            with(CommonTimeParceler) { retrievalTime.write(parcel, flags) }
            parcel.writeString(status)
            parcel.writeLong(uidValue)
            parcel.writeString(displayName)
            parcel.writeString(normalizedDisplayLogin)
            parcel.writeInt(primaryAliasType)
            parcel.writeString(nativeDefaultEmail)
            parcel.writeString(avatarUrl)
            parcel.writeInt((if (isAvatarEmpty) 1 else 0))
            parcel.writeString(socialProviderCode)
            parcel.writeInt((if (hasPassword) 1 else 0))
            parcel.writeString(yandexoidLogin)
            parcel.writeInt((if (isBetaTester) 1 else 0))
            parcel.writeInt((if (hasPlus) 1 else 0))
            parcel.writeInt((if (hasMusicSubscription) 1 else 0))
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(birthday)
            parcel.writeInt(xTokenIssuedAt)
            parcel.writeString(displayLogin)
            parcel.writeString(publicId)
            parcel.writeInt((if (isChild) 1 else 0))
            parcel.writeString(machineReadableLogin)
            parcel.writeInt((if (is2faEnabled) 1 else 0))
            parcel.writeInt((if (isSms2faEnabled) 1 else 0))
            parcel.writeInt((if (isRfc2faEnabled) 1 else 0))
            with(PassportPartitionsParceler) { partitions.write(parcel, flags) }
            parcel.writeInt((if (isPictureLoginForbidden) 1 else 0))
            parcel.writeInt((if (isXtokenTrusted) 1 else 0))
            parcel.writeInt((if (hasPlusCard) 1 else 0))
            parcel.writeInt((if (hasProCard) 1 else 0))
            parcel.writeInt((if (hasFamily) 1 else 0))
            parcel.writeInt((if (isDriveUser) 1 else 0))
            parcel.writeInt((if (isTaxiCompanyBound) 1 else 0))
            // The nullable Long is written as a presence flag followed by the value. For example,
            // null writes only 0, while 42 writes 1 and then 42. The reader checks the flag before
            // deciding whether to read a long.
            if (locationId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(locationId)
            }
            parcel.writeInt((if (isComplete) 1 else 0))
            parcel.writeInt((if (isCompletionAvailable) 1 else 0))
            parcel.writeInt((if (isCompletionRecommended) 1 else 0))
            parcel.writeInt((if (isCompletionRequired) 1 else 0))
            parcel.writeString(completionUrl)
            // A count prefix comes first so the reader can build List(count). Each member then
            // writes itself using its own parceling.
            parcel.writeInt(members.size)
            for (member in members) {
                member.writeToParcel(parcel, flags)
            }
            parcel.writeString(xTokenClientId)
            parcel.writeInt((if (xTokenNeedReset) 1 else 0))
        }

        // The companion is named CREATOR because Android looks up a Parcelable's creator by that
        // field name.
        companion object CREATOR : Parcelable.Creator<Response> {
            /**
             * Mirrors writeToParcel field for field. displayName is written from a non-null
             * String, so the !! holds for any parcel produced by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Response {
                return Response(
                    body = parcel.readString(),
                    eTag = parcel.readString(),
                    retrievalTime = CommonTimeParceler.create(parcel),
                    status = parcel.readString(),
                    uidValue = parcel.readLong(),
                    displayName = parcel.readString()!!,
                    normalizedDisplayLogin = parcel.readString(),
                    primaryAliasType = parcel.readInt(),
                    nativeDefaultEmail = parcel.readString(),
                    avatarUrl = parcel.readString(),
                    isAvatarEmpty = parcel.readInt() != 0,
                    socialProviderCode = parcel.readString(),
                    hasPassword = parcel.readInt() != 0,
                    yandexoidLogin = parcel.readString(),
                    isBetaTester = parcel.readInt() != 0,
                    hasPlus = parcel.readInt() != 0,
                    hasMusicSubscription = parcel.readInt() != 0,
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    birthday = parcel.readString(),
                    xTokenIssuedAt = parcel.readInt(),
                    displayLogin = parcel.readString(),
                    publicId = parcel.readString(),
                    isChild = parcel.readInt() != 0,
                    machineReadableLogin = parcel.readString(),
                    is2faEnabled = parcel.readInt() != 0,
                    isSms2faEnabled = parcel.readInt() != 0,
                    isRfc2faEnabled = parcel.readInt() != 0,
                    partitions = PassportPartitionsParceler.create(parcel),
                    isPictureLoginForbidden = parcel.readInt() != 0,
                    isXtokenTrusted = parcel.readInt() != 0,
                    hasPlusCard = parcel.readInt() != 0,
                    hasProCard = parcel.readInt() != 0,
                    hasFamily = parcel.readInt() != 0,
                    isDriveUser = parcel.readInt() != 0,
                    isTaxiCompanyBound = parcel.readInt() != 0,
                    locationId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    isComplete = parcel.readInt() != 0,
                    isCompletionAvailable = parcel.readInt() != 0,
                    isCompletionRecommended = parcel.readInt() != 0,
                    isCompletionRequired = parcel.readInt() != 0,
                    completionUrl = parcel.readString(),
                    members = List(parcel.readInt()) {
                        // Reads exactly as many members as the count read just before. Each one is
                        // rebuilt through Member.CREATOR, which matches member.writeToParcel on
                        // the write side.
                        GetChildrenInfoRequest.Member.CREATOR.createFromParcel(parcel)
                    },
                    xTokenClientId = parcel.readString(),
                    xTokenNeedReset = parcel.readInt() != 0,
                )
            }

            /**
             * Supplies the array factory that Parcelable.Creator requires; slots start as null.
             */
            override fun newArray(size: Int): Array<Response?> = arrayOfNulls(size)
        }
    }

    /**
     * Converts a raw OkHttp response into a BackendResult. It uses clock to record when the
     * response was obtained.
     */
    internal class ResponseTransformer(private val clock: Clock) :
        BackendResponseTransformer<Response, ResponseError.DefaultErrorResponse> {

        /**
         * Only a 304 is handled specially, and it skips body parsing entirely. Every other status,
         * including error codes, reaches transformBody, where the JSON content decides between the
         * Ok and Error shapes.
         */
        @Throws(NotModifiedException::class, IOException::class)
        override fun transform(response: okhttp3.Response) = when (response.code) {
            304 -> throw NotModifiedException
            else -> transformBody(response)
        }

        @Throws(IOException::class)
        private fun transformBody(
            response: okhttp3.Response,
        ): BackendResult<GetUserInfoRequest.Response, ResponseError.DefaultErrorResponse> {
            // The body is read once into a string. The same text is then both decoded and kept as
            // Response.body.
            val bodyAsString = response.extractResponseBodyString()
            // Decodes into a BackendResult whose success type is Response and whose error type is
            // DefaultErrorResponse, using the shared jsonFormat configuration.
            val bodyResult = jsonFormat.decodeFromString(
                BackendResult.serializer(
                    GetUserInfoRequest.Response.serializer(),
                    ResponseError.DefaultErrorResponse.serializer(),
                ),
                bodyAsString
            )
            // Stamps the parsed response with its raw body, ETag and retrieval time
            return bodyResult.mapValue { value ->
                value.copy(
                    body = bodyAsString,
                    eTag = response.header("ETag"),
                    retrievalTime = clock.currentTime(),
                )
            }
        }
    }

    /**
     * Output of the whole request. completeStatus stays null when the reply had no status. members
     * defaults to empty when the reply had none.
     */
    @Serializable
    internal data class Result(
        @SerialName("user_info") val userInfo: UserInfo,
        @SerialName("complete_status") val completeStatus: CompleteStatusRequest.Result? = null,
        val members: List<GetChildrenInfoRequest.Member> = emptyList(),
        @SerialName("x_token_client_id") val xTokenClientId: String? = null,
        @SerialName("x_token_need_reset") val xTokenNeedReset: Boolean = false,
    )

    /**
     * Turns the decoded BackendResult into Result. On a backend error it throws instead of
     * returning.
     */
    internal class ResultTransformer :
        BackendResultTransformer<Params, GetUserInfoRequest.Response, ResponseError.DefaultErrorResponse, Result> {

        override fun transform(
            params: Params,
            result: BackendResult<GetUserInfoRequest.Response, ResponseError.DefaultErrorResponse>
        ): Result {
            // The when covers the Ok and Error branches of BackendResult. In both, the function
            // ends by returning a Result or by throwing.
            return when (result) {
                is BackendResult.Ok -> {
                    val response = result.value
                    // copy receives the body, ETag and retrieval time positionally. They therefore
                    // bind to UserInfo's first three constructor properties in declaration order,
                    // so that order must stay in step with this call.
                    val userInfo = UserInfo.from(response)
                        .copy(response.body, response.eTag, response.retrievalTime)
                    Result(
                        userInfo = userInfo,
                        completeStatus = response.status?.let {
                            CompleteStatusRequest.Result(
                                status = it,
                                isComplete = response.isComplete,
                                isCompletionAvailable = response.isCompletionAvailable,
                                isCompletionRecommended = response.isCompletionRecommended,
                                isCompletionRequired = response.isCompletionRequired,
                                completionUrl = response.completionUrl,
                            )
                        },
                        members = response.members,
                        xTokenClientId = response.xTokenClientId,
                        xTokenNeedReset = response.xTokenNeedReset,
                    )
                }

                is BackendResult.Error -> {
                    // Each error entry is handed to BackendError.throwException in list order.
                    // Once one of them throws, the remaining entries are not visited.
                    val errorResponse = result.error
                    errorResponse.errors.forEach { errorResultException ->
                        BackendError.throwException(errorResultException)
                    }
                    // This line is reached only when the error list is empty or throwException
                    // returns for every entry. It raises IllegalStateException with the list in
                    // the message, so the function never returns normally on the error path.
                    error("Internal error: Can't throw exception for error list ${errorResponse.errors}")
                }
            }
        }
    }
}
