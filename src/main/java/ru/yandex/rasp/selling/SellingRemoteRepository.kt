/*
 * Calls the remote selling service to create an order from a chosen tariff, fetch one order's
 * info, fetch statuses for a batch of orders, and post user action events. Every call is wrapped
 * in singleWithToken, and the value it hands to the lambda is passed on after orEmpty(), so null
 * becomes an empty string. Device id and uuid from the analytics app info go with every request,
 * each also defaulted to empty. Three of the four public methods subscribe on the IO scheduler.
 */
package ru.yandex.rasp.selling

import android.os.Build
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.selling.OrderDetailWithStatus
import ru.yandex.rasp.api.selling.OrderInfoResponse
import ru.yandex.rasp.api.selling.OrderRequest
import ru.yandex.rasp.api.selling.OrdersRequest
import ru.yandex.rasp.api.selling.SellingService
import ru.yandex.rasp.api.selling.UserActionEventRequest
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.interactors.BaseRemoteRepository
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.Order
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.selling.model.CreateOrderRequest
import ru.yandex.rasp.selling.model.OrderInfoCommand
import ru.yandex.rasp.selling.model.UserInfo
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.am.IAuthData

class SellingRemoteRepository(
    authData: IAuthData,
    private val sellingService: SellingService,
    private val debugFeatureManager: DebugFeatureManagerImpl?,
    private val defaultSellingHostProvider: DefaultSellingHostProvider,
    private val analyticsAppInfo: AnalyticsAppInfo
) : BaseRemoteRepository(authData) {

    companion object {
        /**
         * This constant is sent both as a query argument in getOrderInfo and inside every
         * CreateOrderRequest.
         */
        private const val RESULT_CODE = 3
    }

    public fun createOrder(
        credentials: BuyTicketCredentials,
        raspCodes: StationFromStationToRaspCodes,
        tariffData: TariffData
    ): Single<Order> {
        return singleWithToken {
            val isProductionHost = defaultSellingHostProvider.isProductionHost
            val deviceId = analyticsAppInfo.deviceId.orEmpty()
            val deviceType: String = Build.MANUFACTURER + " " + Build.MODEL
            // Debug suburban and payment tokens are sent only when the host is not the production
            // one. On production, or when debugFeatureManager is null, empty strings go out. The
            // device type is the manufacturer and model joined by a single space.
            sellingService.createOrder(
                    deviceId,
                    deviceType,
                    analyticsAppInfo.uuid.orEmpty(),
                    if (!isProductionHost) debugFeatureManager?.getSellingSuburbanToken().orEmpty() else "",
                    if (!isProductionHost) debugFeatureManager?.getSellingPaymentToken().orEmpty() else "",
                    "",
                    it.orEmpty(),
                    buildCreateOrderRequest(credentials, raspCodes, tariffData)
            )
        }.subscribeOn(Schedulers.io())
        .map {
            // The reply has no provider of its own, so the Order takes it from the tariff that was
            // ordered.
            Order(it.orderStatus, it.orderUid, it.orderLink, tariffData.provider)
        }
    }

    public fun getOrderInfo(
        uid: String,
        sellingProvider: SellingProvider,
        orderInfoCommand: OrderInfoCommand?
    ): Single<OrderInfoResponse> {
        return singleWithToken {
            sellingService.getOrderInfo(
                analyticsAppInfo.deviceId.orEmpty(),
                analyticsAppInfo.uuid.orEmpty(),
                it.orEmpty(),
                uid,
                RESULT_CODE,
                orderInfoCommand?.rawValue.orEmpty(),
                if (sellingProvider == SellingProvider.AEROEXPRESS) true else null
            )
        }.subscribeOn(Schedulers.io())
    }

    public fun getOrdersDetails(orders: List<OrderRequest>): Single<List<OrderDetailWithStatus>> {
        return singleWithToken {
            sellingService.listOrdersInfo(
                analyticsAppInfo.deviceId.orEmpty(),
                analyticsAppInfo.uuid.orEmpty(),
                it.orEmpty(),
                OrdersRequest(orders)
            )
        }.map {
            // If two requests share a uid, associateBy keeps the provider of the later one.
            val uidToProviderMap: Map<String, SellingProvider> = orders.associateBy(
                { it.uid }, { it.provider })
            val detailsWithStatuses = ArrayList<OrderDetailWithStatus>()
            // Details whose uid was not in the request list are skipped by return@forEach. For
            // example, requesting uids A and B and getting back A and C yields one entry, for A.
            it.orders.forEach { detail ->
                detailsWithStatuses.add(
                    uidToProviderMap[detail.uid]?.let { provider ->
                        OrderDetailWithStatus(detail.uid, provider, detail.status)
                    } ?: return@forEach
                )
            }
            detailsWithStatuses as List<OrderDetailWithStatus>
        }.subscribeOn(Schedulers.io())
    }

    public fun sendUserActionEvent(userActionEventRequest: UserActionEventRequest): Completable {
        // The Completable is turned into a Single so it fits singleWithToken, then turned back
        // with ignoreElement. Unlike the other calls, it adds no subscribeOn here.
        return singleWithToken {
            sellingService.sendUserActionEvent(
                analyticsAppInfo.deviceId.orEmpty(),
                analyticsAppInfo.uuid.orEmpty(),
                it.orEmpty(),
                userActionEventRequest
            ).toSingle { true }
        }.ignoreElement()
    }

    private fun buildCreateOrderRequest(
        credentials: BuyTicketCredentials,
        raspCodes: StationFromStationToRaspCodes,
        tariffData: TariffData
    ): CreateOrderRequest {
        // The trip date is formatted as a four-digit year, month and day joined by dashes.
        // Provider, partner, bookData and price come straight from the chosen tariff.
        return CreateOrderRequest(
            tariffData.provider,
            tariffData.partner,
            raspCodes.fromRaspCode,
            raspCodes.toRaspCode,
            TimeUtil.Locale.formatWithPattern("yyyy-MM-dd", credentials.tripDate),
            tariffData.bookData,
            UserInfo(credentials.email),
            tariffData.price,
            RESULT_CODE
        )
    }
}
