/*
 * Extension helpers that write single values to SharedPreferences and turn two ticket shapes, a
 * stored order with details and a UI ticket, into AnalyticTicketData. Both ticket mappings format
 * the start date as dd.MM.yyyy and reduce stations through the shared private converter.
 */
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

/**
 * Each call opens its own editor and applies it. The value is visible in memory at once but
 * written to disk asynchronously, so several keys mean several separate edits.
 */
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
    orderId = fullOrderDetail.orderDetail.uid,
    tariffTypeInfo = TariffTypeInfo.fromTariffType(fullOrderDetail.orderDetail.tariffTypeCode),
    validFromDate =
        TimeUtil.Locale.parseDate(fullOrderDetail.orderDetail.validFromDate, "yyyy-MM-dd")
            ?.let { TimeUtil.formatDateWithPattern(it, "dd.MM.yyyy") }
            ?: "",
    arrivalStation = fullOrderDetail.arrivalStation?.convertToAnalyticData(),
    departureStation = (fullOrderDetail.filterDepartureStation ?: fullOrderDetail.departureStation)?.convertToAnalyticData(),
    sellingProvider = fullOrderDetail.orderDetail.provider
)

/**
 * The start date is already a Date here, so it is only formatted; null becomes an empty string.
 * The departure station is used as is, with no filter-station fallback.
 */
internal fun TicketInfo.toAnalyticTicketInfoData() = AnalyticTicketData(
    orderId = id.toString(),
    tariffTypeInfo = tariffType,
    validFromDate = validFromDate?.let { TimeUtil.formatDateWithPattern(it, "dd.MM.yyyy") } ?: "",
    arrivalStation = arrivalStation?.convertToAnalyticData(),
    departureStation = departureStation?.convertToAnalyticData(),
    sellingProvider = provider
)

/**
 * Only the title and fullRaspCode are carried over; both ticket mappings use this.
 */
private fun Station.convertToAnalyticData() = AnalyticTicketData.Station(
    title = title,
    fullRaspCode = fullRaspCode
)
