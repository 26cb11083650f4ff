/*
 * Serializes a create-order request into a form-urlencoded Retrofit request body. Each field
 * becomes one "key=value" pair, and the pairs are joined with "&".
 */
package ru.yandex.rasp.api.selling

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Converter

import ru.yandex.rasp.selling.model.CreateOrderRequest

class CreateOrderRequestConverter : Converter<CreateOrderRequest, RequestBody> {

    private val gson: Gson = GsonBuilder().create()

    override fun convert(createOrderRequest: CreateOrderRequest): RequestBody {
        // Provider goes through Gson with its quotes stripped, so a JSON string "X" is sent as X.
        // User info is sent as raw JSON text, and every other field uses its toString.
        val parameters = arrayListOf(
            "provider=${gson.toJson(createOrderRequest.provider).replace("\"", "")}",
            "partner=${createOrderRequest.partner}",
            "station_from=${createOrderRequest.stationFrom}",
            "station_to=${createOrderRequest.stationTo}",
            "departure_date=${createOrderRequest.departureDate}",
            "book_data=${createOrderRequest.bookData}",
            "user_info=${gson.toJson(createOrderRequest.userInfoRequest)}",
            "version=${createOrderRequest.version}",
            "price=${createOrderRequest.price}"
        )
        // The values are joined as they are, with no URL encoding applied.
        return RequestBody.create("application/x-www-form-urlencoded".toMediaTypeOrNull(),
            TextUtils.join("&", parameters))
    }
}
