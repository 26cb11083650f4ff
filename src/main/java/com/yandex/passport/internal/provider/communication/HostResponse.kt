/*
 * Defines the parcelable results the host sends back and turns a received Bundle into a Result.
 * fromBundle sets the class loader first. It then takes a HostResponse parcelled under
 * "HostResponse", or failing that a Throwable serialized under "exception". If neither is there,
 * it ends in fail with an IllegalStateException.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Bundle
import android.os.Parcelable
import com.evraro.cookies.fail
import com.evraro.cookies.success
import com.yandex.passport.internal.util.SystemUtil
import kotlinx.parcelize.Parcelize

/**
 * Response from application.
 */
sealed class HostResponse : Parcelable {

    @Parcelize
    object Ok : HostResponse()

    @Parcelize
    data class PushTokenResponse(val token: String?) : HostResponse()

    companion object {

        private fun Bundle.toResult() = (getSerializable("exception") as? Throwable)?.let { exception ->
            Result.failure<Nothing>(exception)
        }

        fun fromBundle(bundle: Bundle): Result<HostResponse> {
            bundle.classLoader = SystemUtil.getClassLoader()

            return bundle.getParcelable<HostResponse>("HostResponse")
                ?.let { result ->
                    Result.success(result)
                }
                ?: bundle.toResult()
                ?: fail(IllegalStateException("Unknown object in bundle"))
        }
    }
}
