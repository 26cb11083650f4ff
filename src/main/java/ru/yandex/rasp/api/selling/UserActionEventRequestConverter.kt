package ru.yandex.rasp.api.selling

import android.text.TextUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

class UserActionEventRequestConverter : Converter<UserActionEventRequest, RequestBody> {

    /**
     * Builds a form body from three key=value pairs joined with '&'. For example,
     * uid=5&is_success=true&qr_body=X.
     */
    override fun convert(value: UserActionEventRequest): RequestBody {
        val data = mutableListOf<String>()
        data.apply {
            add("uid=${value.orderUid}")
            add("is_success=${value.isSuccess}")
            add("qr_body=${value.qrBody}")
        }
        return RequestBody.create(MediaType.e.b("application/x-www-form-urlencoded"), TextUtils.join("&", data))
    }

}
