// Stand-in for the car-sharing offers server, which can't be had here: answers the app's
// api/trains/offers/standard on 127.0.0.1 with the cars parked near the point asked about.
package ru.yandex.rasp.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Start it, then point the app's drive host (Prefs.setCurrentDriveHost) at [url]. A car stands at
 * a point; a request's "src" ("longitude latitude") gets every car within [radiusMeters] of it,
 * each offered with its deep link.
 */
class DriveServerStandIn : LocalStandInServer() {

    class Car(val latitude: Double, val longitude: Double, val deepLink: String)

    val cars: MutableList<Car> = CopyOnWriteArrayList()

    var radiusMeters = 1000.0

    /** Method, path and query of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): DriveServerStandIn = apply { serve(port) }

    /** The host to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    override fun answer(exchange: HttpExchange) {
        requests.add(exchange.requestMethod + " " + exchange.requestURI)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val point = query["src"]?.trim()?.split(Regex("\\s+"))?.mapNotNull { it.toDoubleOrNull() }
        if (exchange.requestMethod != "GET" || exchange.requestURI.path != "/api/trains/offers/standard") {
            send(exchange, 404, JsonObject().apply { addProperty("error", "not found") })
        } else if (point == null || point.size != 2) {
            send(exchange, 400, JsonObject().apply { addProperty("error", "src is \"longitude latitude\"") })
        } else {
            val near = cars.filter { distanceMeters(point[1], point[0], it.latitude, it.longitude) <= radiusMeters }
            send(exchange, 200, JsonObject().apply {
                add("offers", JsonArray().apply {
                    near.forEach { car -> add(JsonObject().apply { addProperty("deeplink", car.deepLink) }) }
                })
            })
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2)
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }
}
