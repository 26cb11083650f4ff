/*
 * Turns an OrdersRequest into a Retrofit request body.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Converter

class OrderInfoListRequestConverter : Converter<OrdersRequest, RequestBody>{

    private val gson: Gson = GsonBuilder().create()

    /**
     * The body is Gson's JSON of the request, labelled with the form-urlencoded media type.
     */
    override fun convert(value: OrdersRequest): RequestBody {
        return RequestBody.create("application/x-www-form-urlencoded".toMediaTypeOrNull(), gson.toJson(value))
    }
}
