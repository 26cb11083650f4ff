/*
 * Retrofit converter that encodes UserActionEventRequest as an application/x-www-form-urlencoded
 * request body of three key=value pairs.
 */
package ru.yandex.rasp.api.selling

import android.text.TextUtils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class UserActionEventRequestConverter : Converter<UserActionEventRequest, RequestBody> {

    override fun convert(value: UserActionEventRequest): RequestBody {
        val data = mutableListOf<String>()
        data.apply {
            add("uid=${value.orderUid}")
            add("is_success=${value.isSuccess}")
            add("qr_body=${value.qrBody}")
        }
        // Joins the pairs with ampersands in a fixed order. For example, uid a1, true and a null
        // qrBody give uid=a1&is_success=true&qr_body=null, because Kotlin templates print null as
        // text.
        return TextUtils.join("&", data).toRequestBody("application/x-www-form-urlencoded".toMediaType())
    }

}
