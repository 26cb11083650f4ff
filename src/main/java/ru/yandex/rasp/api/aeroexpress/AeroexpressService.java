/*
 * Retrofit endpoints for aeroexpress orders: a GET that looks up an order and a POST that creates
 * one. The POST body is an AeroexpressRequest, and Retrofit leaves out a null Authorization
 * header.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AeroexpressService {
    @GET("order_info")
    Observable<OrderInfoResponse> getOrderInfo(@Query("uid") String orderId);

    @POST("create_order")
    Observable<CreateOrderResponse> createOrder(@Body AeroexpressRequest request, @Header("Authorization") @Nullable String authHeader);
}
