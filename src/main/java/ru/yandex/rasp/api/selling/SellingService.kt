/*
 * Retrofit declaration of the order selling endpoints, returning RxJava Single or Completable
 * results. Every call carries the device id, install id and Authorization headers. createOrder
 * also adds the device name, two context tokens and test buckets. createOrder yields a
 * CreateOrderResponse, while getOrderInfo and listOrdersInfo look up orders by uid.
 */
package ru.yandex.rasp.api.selling

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import ru.yandex.rasp.selling.model.CreateOrderRequest

interface SellingService {

    /**
     * Posts a batch of order identifiers and returns their info in one response.
     */
    @POST("orders_list_info")
    fun listOrdersInfo(
        @Header(DEVICE_ID_HEADER) deviceId: String,
        @Header(APPLICATION_INSTALL_ID_HEADER) uuid: String,
        @Header("Authorization") token: String,
        @Body orders: OrdersRequest
    ): Single<OrderInfoListResponse>

    /**
     * The Completable signals only success or failure; no response body is read.
     */
    @POST("user_action_event")
    fun sendUserActionEvent(
        @Header(DEVICE_ID_HEADER) deviceId: String,
        @Header(APPLICATION_INSTALL_ID_HEADER) uuid: String,
        @Header("Authorization") token: String,
        @Body userActionEventRequest: UserActionEventRequest
    ): Completable

    @POST("create_order")
    fun createOrder(
        @Header(DEVICE_ID_HEADER) deviceId: String,
        @Header(DEVICE_NAME_HEADER) deviceName: String,
        @Header(APPLICATION_INSTALL_ID_HEADER) uuid: String,
        @Header(SUBURBAN_TOKEN_HEADER) suburbanToken: String,
        @Header(PAYMENT_TOKEN_HEADER) paymentToken: String,
        @Header(TEST_BUCKETS_HEADER) testBuckets: String,
        @Header("Authorization") token: String,
        @Body createOrderRequest: CreateOrderRequest
    ): Single<CreateOrderResponse>

    /**
     * Plain GET with query parameters; Retrofit leaves out is_aeroexpress when isAeroexpress is
     * null.
     */
    @GET("order_info")
    fun getOrderInfo(
        @Header(DEVICE_ID_HEADER) deviceId: String,
        @Header(APPLICATION_INSTALL_ID_HEADER) uuid: String,
        @Header("Authorization") token: String,
        @Query("uid") orderUid: String,
        @Query("version") version: Int,
        @Query("command") command: String,
        @Query("is_aeroexpress") isAeroexpress: Boolean?
    ): Single<OrderInfoResponse>

    /**
     * Header names used only in this interface's annotations, so they stay private compile-time
     * constants.
     */
    companion object {
        private const val DEVICE_NAME_HEADER = "X-Device"
        private const val DEVICE_ID_HEADER = "X-Ya-Device-Id"
        private const val APPLICATION_INSTALL_ID_HEADER = "X-Ya-Uuid"
        private const val SUBURBAN_TOKEN_HEADER = "X-Test-Context-Token"
        private const val PAYMENT_TOKEN_HEADER = "X-Payment-Test-Context-Token"
        private const val TEST_BUCKETS_HEADER = "X-Test-Buckets"
    }
}
