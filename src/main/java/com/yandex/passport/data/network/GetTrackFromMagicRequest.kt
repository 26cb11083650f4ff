/*
 * Asks the backend whether a magic-link login on a track has finished, through a POST to the
 * commit_magic endpoint. RequestFactory builds that request from Params, the base
 * AbstractBackendRequest decodes the JSON body into Response, and ResultTransformer turns it into
 * a parcelable Result. The Result carries the track id and a State chosen from the server's state
 * string. An error response is turned into a thrown exception instead of a Result.
 */
package com.yandex.passport.data.network

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.HostDispatcher
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Checks for otp_auth_finished on a server.
 */
internal class GetTrackFromMagicRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : AbstractBackendRequest<GetTrackFromMagicRequest.Params, GetTrackFromMagicRequest.Response, DefaultErrorResponse, GetTrackFromMagicRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(GetTrackFromMagicRequest.Response.serializer()),
    resultTransformer,
) {

    /**
     * Hands the injected factory to the base class; no per-call state is kept here.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val hostDispatcher: HostDispatcher,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment picks the requester, and its baseUrl becomes the root of the POST.
            val requester = requestCreator.createRequester(params.environment, 0L)
            val postRequestBuilder = PostRequestBuilder(requester.baseUrl).apply {
                addPathSegment("/2/bundle/auth/password/commit_magic")
                addHeader("Ya-Client-Host", hostDispatcher.getHost(params.environment))
                addHeader("Ya-Client-Cookie", "")
                // The track id and token travel as form fields, not query parameters.
                addFormField("track_id", params.trackId)
                addFormField("csrf_token", params.crsfToken)
            }
            // Common parameters are added to the same builder after the endpoint's own fields, so
            // this must run before build().
            commonBackendQuery.addCommonParams(postRequestBuilder)
            return postRequestBuilder.build()
        }
    }

    /**
     * Only state is read by ResultTransformer; status and trackId are decoded but not used there.
     */
    @Serializable
    internal data class Response(
        val status: String,
        @SerialName("track_id")
        val trackId: String,
        val state: String,
    )

    /**
     * The trackId here is copied from Params, not from the server's Response.
     */
    data class Result(
        val trackId: String,
        val state: State,
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Write order is trackId, then state; createFromParcel reads in the same order, so the two
         * must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(trackId)
            dest.writeParcelable(state, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {

                // The !! assertions throw if the parcel holds a null string or state, so a Result
                // is never built with missing fields.
                override fun createFromParcel(parcel: Parcel): Result = Result(
                    parcel.readString()!!,
                    parcel.readParcelable(Result::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Each subclass has its own CREATOR, so unparcelling restores the exact variant. The two
     * objects return their singleton, which keeps identity checks such as `state == State.Ready`
     * true after a round trip.
     */
    sealed class State : Parcelable {

        object NotReady : State() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // A placeholder int is written so that each write has a matching read in
                // createFromParcel.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<NotReady> {
                override fun createFromParcel(source: Parcel): NotReady {
                    // Disregard the input
                    source.readInt()
                    return NotReady
                }

                override fun newArray(size: Int): Array<NotReady?> = arrayOfNulls(size)
            }
        }

        object Ready : State() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Ready> {
                override fun createFromParcel(source: Parcel): Ready {
                    // Disregard the input
                    source.readInt()
                    return Ready
                }

                override fun newArray(size: Int): Array<Ready?> = arrayOfNulls(size)
            }
        }

        /**
         * Keeps the raw server string for any state that is not mapped, so new values do not fail
         * the request.
         */
        data class UnknownState(
            val state: String,
        ) : State() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(state)
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<UnknownState> {

                    override fun createFromParcel(parcel: Parcel): UnknownState =
                        UnknownState(parcel.readString()!!)

                    override fun newArray(size: Int): Array<UnknownState?> = arrayOfNulls(size)
                }
            }
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Response, DefaultErrorResponse, Result> {
        /**
         * For example, a state of "otp_auth_finished" gives Ready, "otp_auth_not_ready" gives
         * NotReady, and "pending" gives UnknownState("pending").
         */
        override fun transform(params: Params, result: BackendResult<Response, DefaultErrorResponse>): Result = when (result) {
            is BackendResult.Ok -> {
                val state = result.response.state
                Result(params.trackId, when (state) {
                    "otp_auth_not_ready" -> State.NotReady
                    "otp_auth_finished" -> State.Ready
                    else -> State.UnknownState(state)
                })
            }
            is BackendResult.Error -> {
                val errorResponse = result.errorResponse
                // Only the first error in the list is thrown, and any further errors are ignored.
                val iterator = errorResponse.errors.iterator()
                if (iterator.hasNext()) {
                    iterator.next().throwBackendError()
                }
                // This line is reached when the error list is empty, or when throwBackendError
                // returns. It throws IllegalStateException with the list.
                error("Internal error: Can't throw exception for error list ${errorResponse.errors}")
            }
        }
    }

    /**
     * crsfToken is sent as the csrf_token form field, and environment picks both the base URL and
     * the Ya-Client-Host header.
     */
    internal data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val crsfToken: String,
    )
}
