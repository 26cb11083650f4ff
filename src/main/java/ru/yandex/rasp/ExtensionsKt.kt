@file:JvmName("ExtensionsKt")

package ru.yandex.rasp

import android.content.SharedPreferences
import java.util.Date
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.TicketWithOrderDetail
import ru.yandex.rasp.model.tariffs.TariffTypeInfo
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.util.AnalyticTicketData
import ru.yandex.rasp.util.TimeUtil

@JvmName("putBoolean")
internal fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

@JvmName("putInt")
internal fun SharedPreferences.putInt(key: String, value: Int) {
    edit().putInt(key, value).apply()
}

/**
 * The order date is parsed as yyyy-MM-dd and reformatted as dd.MM.yyyy. An unparseable date
 * becomes an empty string.
 */
internal fun TicketWithOrderDetail.toAnalyticTicketData() = AnalyticTicketData(
    orderId = order.id,
    tariffTypeInfo = TariffTypeInfo.fromType(orderInfo.details.tariffType),
    validFromDate =
        TimeUtil.Locale.parseDate(orderInfo.details.date, "yyyy-MM-dd")
            ?.let { TimeUtil.Locale.formatDate("dd.MM.yyyy", it) }
            ?: "",
    arrivalStation = orderInfo.arrivalStation?.convertToAnalyticData(),
    departureStation = (orderInfo.actualDepartureStation ?: orderInfo.departureStation)?.convertToAnalyticData(),
    sellingProvider = orderInfo.details.sellingProvider
)

internal fun TicketInfo.toAnalyticTicketInfoData() = AnalyticTicketData(
    orderId = orderId,
    tariffTypeInfo = tariffTypeInfo,
    validFromDate = validFrom?.let { TimeUtil.Locale.formatDate("dd.MM.yyyy", it) } ?: "",
    arrivalStation = arrivalStation?.convertToAnalyticData(),
    departureStation = departureStation?.convertToAnalyticData(),
    sellingProvider = sellingProvider
)

private fun Station.convertToAnalyticData() = AnalyticTicketData.Station(
    title = title,
    fullRaspCode = fullRaspCode
)
