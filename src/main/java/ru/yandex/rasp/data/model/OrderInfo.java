/*
 * Holds one order_info row plus an optional in-memory list of the order's tickets. The tickets
 * list is not among the columns the DAO writes, so it is present only after setTickets is called.
 * The no-argument constructor leaves every field unset.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    /**
     * No setter is shown here; a value of 0 is written as NULL by the DAO's insert.
     */
    private int id;

    @NonNull
    private String uid;

    @NonNull
    private String orderStatus;

    @NonNull
    private String paymentUrl;

    @NonNull
    private String createDatetime;

    @NonNull
    private String phone;

    @NonNull
    private String email;

    @NonNull
    private String orderLink;

    @Nullable
    private List<BoughtTicket> tickets;

    public OrderInfo() {
    }

    /**
     * Takes orderLink second, while the table's column list puts order_link last; match values by
     * name, not by position.
     */
    public OrderInfo(
        @NonNull String uid,
        @NonNull String orderLink,
        @NonNull String orderStatus,
        @NonNull String paymentUrl,
        @NonNull String createDatetime,
        @NonNull String phone,
        @NonNull String email
    ) {
        this.uid = uid;
        this.orderLink = orderLink;
        this.orderStatus = orderStatus;
        this.paymentUrl = paymentUrl;
        this.createDatetime = createDatetime;
        this.phone = phone;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    /**
     * Only attaches the list in memory; the DAO's insertOrderInfo does not store it.
     */
    public void setTickets(@NonNull List<BoughtTicket> tickets) {
        this.tickets = tickets;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @NonNull
    public String getCreateDatetime() {
        return createDatetime;
    }

    @NonNull
    public String getPhone() {
        return phone;
    }

    @NonNull
    public String getEmail() {
        return email;
    }

    @NonNull
    public String getOrderLink() {
        return orderLink;
    }

    @NonNull
    public String getOrderStatus() {
        return orderStatus;
    }

    @NonNull
    public String getPaymentUrl() {
        return paymentUrl;
    }

    @Nullable
    public List<BoughtTicket> getTickets() {
        return tickets;
    }
}
