/*
 * Declares ticket storage operations as abstract methods: a Flowable stream of all bought tickets,
 * a one-shot Single lookup by order id, inserts for tickets and order info returning a long, and a
 * status update keyed by uid.
 */
package ru.yandex.rasp.data.Dao;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import ru.yandex.rasp.data.model.BoughtTicket;
import ru.yandex.rasp.data.model.OrderInfo;

public abstract class TicketDao {

    public abstract Flowable<List<BoughtTicket>> getAllTickets();

    public abstract Single<List<BoughtTicket>> getTicketsByOrderId(@NonNull String orderId);

    public abstract long insertTicket(@NonNull BoughtTicket boughtTicket);

    public abstract long insertOrderInfo(@NonNull OrderInfo orderInfo);

    public abstract long updateTicketStatus(@NonNull String uid, @NonNull String status);
}
