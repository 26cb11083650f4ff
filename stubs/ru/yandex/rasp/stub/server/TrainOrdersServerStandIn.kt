// Stand-in for the train orders server (the suburban app host's api/train-order/v1/list), which can't
// be had here: answers in protobuf, with the tree's own TrainOrder messages, the orders of the data set's trains.
package ru.yandex.rasp.stub.server

import com.google.protobuf.InvalidProtocolBufferException
import com.sun.net.httpserver.HttpExchange
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import proto.trainorder.v1.TrainOrder

/**
 * Start it, then point the app's suburban app host (Prefs.setSuburbanAppHost, the debug menu's
 * switch) at [url]. A request without the account's token gets 401. Orders whose train has not
 * left yet come as "orders", the others as "completed_orders"; each page holds [pageSize] orders,
 * the running ones first, and says whether more follow.
 */
class TrainOrdersServerStandIn : LocalStandInServer() {

    /** A ticket for [train] from one of its stops to a later one on [date]. */
    class Order(
        val id: String,
        val train: StandInTrain,
        val fromEsr: String,
        val toEsr: String,
        val date: LocalDate,
        val status: TrainOrder.OrderStatus
    )

    val orders: MutableList<Order> = CopyOnWriteArrayList()

    var pageSize = 10

    /** The moment the server tells running orders from completed ones by, in the trains' zone. */
    var now: () -> LocalDateTime = { LocalDateTime.now(RaspServerStandIn.ZONE) }

    /** Method, path and page of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): TrainOrdersServerStandIn = apply { serve(port) }

    /** The host to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    /** Orders [trainUid] between two of its stations; the order's id comes back. */
    fun addOrder(trainUid: String, fromEsr: String, toEsr: String, date: LocalDate,
                 status: TrainOrder.OrderStatus = TrainOrder.OrderStatus.ORDER_STATUS_FULFILLED): String {
        val train = checkNotNull(RaspServerData.train(trainUid)) { "no train $trainUid" }
        check(train.indexOf(fromEsr) in 0 until train.indexOf(toEsr)) { "$trainUid does not go from $fromEsr to $toEsr" }
        val order = Order("train-order-" + (orders.size + 1), train, fromEsr, toEsr, date, status)
        orders.add(order)
        return order.id
    }

    /** The page of an order, which the app opens in its trains web view. */
    fun orderUrl(id: String): String = url + "trains/orders/" + id

    override fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/api/train-order/v1/list") {
            send(exchange, 404, null)
            return
        }
        if (exchange.requestHeaders.getFirst("Authorization").isNullOrEmpty()) {
            send(exchange, 401, null)
            return
        }
        val page = try {
            TrainOrder.TrainOrderListRequest.parseFrom(body).page
        } catch (e: InvalidProtocolBufferException) {
            0
        }
        requests.add("POST " + exchange.requestURI.path + " page " + page)
        if (page < 1) {
            send(exchange, 400, null)
            return
        }
        val sorted = orders.sortedWith(compareBy<Order> { departure(it) < now() }.thenBy { departure(it) })
        val onPage = sorted.drop((page - 1) * pageSize).take(pageSize)
        send(exchange, 200, TrainOrder.TrainOrderListResponse.newBuilder()
            .addAllOrders(onPage.filter { departure(it) >= now() }.map { message(it) })
            .addAllCompletedOrders(onPage.filter { departure(it) < now() }.map { message(it) })
            .setHasMoreOrders(sorted.size > page * pageSize)
            .build()
            .toByteArray())
    }

    private fun departure(order: Order): LocalDateTime =
        order.date.atStartOfDay().plusMinutes((order.train.startMinuteOfDay + stop(order, order.fromEsr).departure!!).toLong())

    private fun arrival(order: Order): LocalDateTime =
        order.date.atStartOfDay().plusMinutes((order.train.startMinuteOfDay + stop(order, order.toEsr).arrival!!).toLong())

    private fun stop(order: Order, esr: String): StandInStop = order.train.stops[order.train.indexOf(esr)]

    private fun message(order: Order): TrainOrder.Order {
        val from = stop(order, order.fromEsr).station
        val to = stop(order, order.toEsr).station
        return TrainOrder.Order.newBuilder()
            .setOrderYaId(order.id)
            .setLabel(from.title + " — " + to.title)
            .setSubLabel("Поезд " + order.train.number + ", " + departure(order).format(DAY_TIME))
            .setDeparture(departure(order).format(DATE_TIME))
            .setArrival(arrival(order).format(DATE_TIME))
            .setDepartureStationTitle(from.title)
            .setArrivalStationTitle(to.title)
            .setTrainNumber(order.train.number)
            .setWebViewUrl(orderUrl(order.id))
            .setStatus(order.status)
            .build()
    }

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray?) {
        if (bytes == null) {
            exchange.sendResponseHeaders(code, -1)
            return
        }
        exchange.responseHeaders.set("Content-Type", "application/x-protobuf")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** Local time with no zone, as the app reads it: 2026-12-15T08:30:00. */
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        private val DAY_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
