package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Tickets reference an order by uid, so uid carries a unique index.
 */
@Entity(tableName = "order_detail", indices = [Index(value = ["uid"], unique = true)])
data class OrderDetail(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val detailId: Int? = null,
    @ColumnInfo(name = "uid") val uid: String,
    @ColumnInfo(name = "order_status") var status: OrderDetailStatus,
    @ColumnInfo(name = "payment_url") var paymentUrl: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") var updatedAt: Long,
    @ColumnInfo(name = "order_link") val orderLink: String? = null,
    @ColumnInfo(name = "tariff_description") var tariffDescription: String,
    @ColumnInfo(name = "tariff_type") val tariffTypeCode: TariffTypeCode?,
    @ColumnInfo(name = "station_from_activating_device_id") var ticketActivatingDeviceId: Int? = null,
    @ColumnInfo(name = "provider") val provider: SellingProvider,
    @ColumnInfo(name = "valid_from") var validFromDate: String,
    @ColumnInfo(name = "valid_until") var validUntilDate: String,
    @ColumnInfo(name = "departure_station_id") val departureStationId: String? = null,
    @ColumnInfo(name = "filter_departure_station_id") val filterDepartureStationId: String? = null,
    @ColumnInfo(name = "arrival_station_id") val arrivalStationId: String? = null,
    @ColumnInfo(name = "polling_count") var pollingCount: Int = 0,
    @ColumnInfo(name = "is_polling_available") val isPollingAvailable: Boolean = true,
    @ColumnInfo(name = "purchase_token") var purchaseToken: String? = null
)
