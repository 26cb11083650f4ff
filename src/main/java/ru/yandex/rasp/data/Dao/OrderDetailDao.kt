/*
 * Room DAO for orders, their tickets and their activating devices; status, activation type and
 * selling flow pass through the listed converters. The two transactional updaters read an order by
 * uid, change it in memory and write it back, while the query methods set single columns directly.
 * Observed queries return Flowables that Room re-emits when the tables they read change.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update

import io.reactivex.Flowable

import ru.yandex.rasp.data.converter.OrderDetailStationFromActivationTypeConverter
import ru.yandex.rasp.data.converter.OrderDetailStatusConverter
import ru.yandex.rasp.data.converter.SellingFlowConverter
import ru.yandex.rasp.data.model.OrderDetail
import ru.yandex.rasp.data.model.OrderDetailStatus
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.StationFromActivationType
import ru.yandex.rasp.data.model.Ticket
import ru.yandex.rasp.data.model.TicketActivatingDevice
import ru.yandex.rasp.data.model.TicketWithOrderDetail

@Dao
@TypeConverters(
    OrderDetailStatusConverter::class, OrderDetailStationFromActivationTypeConverter::class,
    SellingFlowConverter::class
)
abstract class OrderDetailDao {
    /**
     * In one transaction, resolves or stores the activating device, upserts the tickets, then
     * updates the order with this uid. If no such order exists, the tickets and the device are
     * still written.
     */
    @Transaction
    open fun updateOrderDetail(
        uid: String,
        status: OrderDetailStatus,
        ticketActivatingDevice: TicketActivatingDevice?,
        tariffDescription: String?,
        validFrom: String?,
        validUntil: String?,
        tickets: List<Ticket>
    ) {
        // The parameter is shadowed by the device row id, or by null when no device was given, and
        // null then clears ticketActivatingDeviceId.
        @Suppress("NAME_SHADOWING")
        val ticketActivatingDevice = ticketActivatingDevice?.let {
            // Reuses the id found for this activation type and device type. Only when none exists
            // is the device inserted, with its Long rowid narrowed to Int.
            getStationFromCode(it.activationType, it.deviceType) ?: insertActivatingDevice(it).toInt()
        }

        insertTickets(tickets)

        getByUid(uid)?.let { detail ->
            detail.status = status
            detail.ticketActivatingDeviceId = ticketActivatingDevice

            // Null or empty dates and description keep the stored values, whereas status and
            // device are always overwritten.
            if (!validFrom.isNullOrEmpty()) {
                detail.validFromDate = validFrom
            }
            if (!validUntil.isNullOrEmpty()) {
                detail.validUntilDate = validUntil
            }
            if (!tariffDescription.isNullOrEmpty()) {
                detail.tariffDescription = tariffDescription
            }

            detail.updatedAt = System.currentTimeMillis()
            update(detail)
        }
    }

    /**
     * Each call on an existing uid adds one to pollingCount, even if the status is unchanged; an
     * unknown uid is a no-op.
     */
    @Transaction
    open fun updateStatus(uid: String, status: OrderDetailStatus) {
        getByUid(uid)?.let {
            it.status = status
            it.pollingCount++
            it.updatedAt = System.currentTimeMillis()
            update(it)
        }
    }

    /**
     * Changes only updatedAt for orders in the given statuses and returns the number of rows
     * changed.
     */
    @Query("UPDATE orderDetails SET updatedAt = :updatedAt WHERE status IN (:orderDetailStatuses)")
    abstract fun updateStatuses(orderDetailStatuses: List<OrderDetailStatus>, updatedAt: Long): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(orderDetail: OrderDetail)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertActivatingDevice(ticketActivatingDevice: TicketActivatingDevice): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTickets(tickets: List<Ticket>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(orderDetail: OrderDetail)

    @Transaction
    @Query("SELECT * FROM OrderDetails")
    abstract fun observeAll(): Flowable<List<TicketWithOrderDetail>>

    @Transaction
    @Query("SELECT * FROM OrderDetails")
    abstract fun observeAllDetails(): Flowable<List<TicketWithOrderDetail>>

    @Transaction
    @Query("SELECT * FROM OrderDetails WHERE status IN (:orderDetailStatuses)")
    abstract fun getByStatuses(orderDetailStatuses: List<OrderDetailStatus>): List<OrderDetail?>?

    @Transaction
    @Query("SELECT * FROM OrderDetails WHERE uid = :uid")
    abstract fun getByUid(uid: String): OrderDetail?

    @Transaction
    @Query("SELECT stationId FROM StationFromActivatingDevice WHERE type = :type AND deviceType = :deviceType LIMIT 1")
    abstract fun getStationFromCode(type: StationFromActivationType, deviceType: String): Int?

    @Query("UPDATE Tickets SET isUsed = :isUsed WHERE id = :id")
    abstract fun updateUsed(id: Int, isUsed: Boolean): Int

    /**
     * If no order has this id, the Flowable emits nothing until one appears.
     */
    @Transaction
    @Query("SELECT * FROM OrderDetails WHERE id = :id")
    abstract fun observeById(id: Int): Flowable<TicketWithOrderDetail>

    @Query("SELECT COUNT(*) FROM OrderDetails WHERE sellingFlow = :sellingFlow")
    abstract fun countBySellingFlow(sellingFlow: SellingFlow): Int

    /**
     * Sets both payment fields and the caller's timestamp; an unknown uid changes no rows.
     */
    @Query(
        "UPDATE OrderDetails SET paymentUrl = :paymentUrl, purchaseToken = :purchaseToken, " +
            "updatedAt = :updatedAt  WHERE uid = :uid"
    )
    abstract fun updatePaymentInfo(uid: String, paymentUrl: String, purchaseToken: String, updatedAt: Long)

    @Query("UPDATE OrderDetails SET status = :status, updatedAt = :updatedAt WHERE uid = :uid")
    abstract fun updateStatusByUid(uid: String, status: OrderDetailStatus, updatedAt: Long)

    /**
     * This update and the next two target the numeric id and leave updatedAt unchanged.
     */
    @Query("UPDATE OrderDetails SET canBeShownActivationInfo = :canBeShownActivationInfo WHERE id = :id")
    abstract fun updateCanShowActivationInfo(id: Int, canBeShownActivationInfo: Boolean)

    @Query("UPDATE OrderDetails SET canBeShownUsageInfo = :canBeShownUsageInfo WHERE id = :id")
    abstract fun updateCanShowUsageInfo(id: Int, canBeShownUsageInfo: Boolean)

    @Query("UPDATE OrderDetails SET activationInfo = :activationInfo WHERE id = :id")
    abstract fun updateActivationInfo(id: Int, activationInfo: String)

    /**
     * Selects from Tickets by ticket uid into the same relation type; returns null when no ticket
     * matches.
     */
    @Transaction
    @Query("SELECT * FROM Tickets WHERE uid = :uid")
    abstract fun getTicketByUid(uid: String): TicketWithOrderDetail?

    @Transaction
    @Query("SELECT * FROM Tickets WHERE uid in (:uids)")
    abstract fun getTicketsByUids(uids: List<String>): List<TicketWithOrderDetail?>?

    @Transaction
    @Query("SELECT * FROM Tickets WHERE isUsed = 0")
    abstract fun getUnusedTickets(): List<TicketWithOrderDetail>

    @Query("DELETE FROM OrderDetails WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Int>)
}
