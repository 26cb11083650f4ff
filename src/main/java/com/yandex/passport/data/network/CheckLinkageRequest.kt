package com.yandex.passport.data.network

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requester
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

class CheckLinkageRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<CheckLinkageRequest.Params, CheckLinkageRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    CheckLinkageRequest.Result.serializer()
) {
    override fun requestFactory(): RequestFactory {
        return requestFactory;
    }

    data class Params(
        val parentMasterTokenValue: String,
        val childMasterTokenValue: String,
        val masterClientId: String,
        val environment: DataEnvironment,
        val locationId: Long
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester: Requester =
                requestCreator.createRequester(params.environment, params.locationId)
            return Requests.newPostRequest(requester.baseUrl) {
                    addPathSegment("/1/does_profile_exist_by_token")
                    // The parent token goes in the Authorization header, while the child token is
                    // sent as the "token" form field.
                    addHeader("Authorization", "Bearer " + params.parentMasterTokenValue)
                    addFormField("token", params.childMasterTokenValue)
                    addFormField("client_id", params.masterClientId)
                    addFormField("provider", "ya")
                    commonBackendQuery.addCommonParams(this)
            }
        }
    }

    @Serializable
    data class Result(
        @SerialName("status") val status: String,
        @SerialName("is_account_bound") val isAccountBound: Boolean,
        @SerialName("is_possible") val isPossible: Boolean,
        @SerialName("offer_delays") val offerDelays: List<Int>
    ) : Parcelable {
        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
            // Booleans travel as ints, 1 or 0; the reader treats any nonzero value as true.
            dest.writeInt(if(isAccountBound) 1 else 0)
            dest.writeInt(if(isPossible) 1 else 0)

            // The count comes first so the reader knows how many ints follow; an empty list writes
            // just 0 and reads back as an empty list.
            dest.writeInt(offerDelays.size)
            for (element in offerDelays) {
                dest.writeInt(element)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(source: Parcel): Result {
                    // The read order must mirror writeToParcel exactly: status, the two flags,
                    // then the count and elements. Status is written from a non-null String, so
                    // the assertion holds for parcels this class wrote.
                    val status = source.readString()!!
                    val isAccountBound = source.readInt() != 0
                    val isPossible = source.readInt() != 0

                    // The list is pre-sized with the count written earlier, for example 3 followed
                    // by 3 ints.
                    val size = source.readInt()
                    val offerDelays = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        offerDelays.add(source.readInt())
                    }
                    return Result(
                        status, isAccountBound, isPossible, offerDelays
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
