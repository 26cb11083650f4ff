/*
 * Room entity for the ticket table, where each row belongs to an OrderDetail through order_uid,
 * with its SellingFlow and BarcodePreset stored through the listed converters.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.BarcodePresetConverter
import ru.yandex.rasp.data.converter.SellingFlowConverter

/**
 * The foreign key links order_uid to OrderDetail.uid, and the unique indices forbid two tickets of
 * one order from sharing a body or a QR code URL. SQLite treats nulls as distinct in these
 * indices, so several tickets of one order may each have no body.
 */
@Entity(
        tableName = "ticket",
        foreignKeys = [
            ForeignKey(
                    entity = OrderDetail::class,
                    parentColumns = ["uid"],
                    childColumns = ["order_uid"]
            )
        ],
        indices = [
            Index(unique = true, value = ["order_uid", "ticket_body"]),
            Index(unique = true, value = ["order_uid", "ticket_qr_code_url"])
        ]
)
@TypeConverters(
        BarcodePresetConverter::class,
        SellingFlowConverter::class
)
data class Ticket(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    @ColumnInfo(name = "order_uid") val orderUid: String,
    val ticketNumber: String?,
    @ColumnInfo(name = "ticket_body") val ticketBody: String?,
    @ColumnInfo(name = "ticket_qr_code_url") val ticketQrCodeUrl: String? = null,
    val activationInfo: String? = null,
    val price: Double,
    val isUsed: Boolean = false,
    val canBeShownActivationInfo: Boolean = true,
    val canBeShownUsageInfo: Boolean = true,
    val sellingFlow: SellingFlow,
    val barcodePreset: BarcodePreset?
) {
    companion object
}
