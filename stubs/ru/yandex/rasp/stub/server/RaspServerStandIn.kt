// Stand-in for the timetable server, which can't be had here: serves the app's /v4/suburban API, the
// info center's /subscription/ routes (changes, and each user's subscriptions), the selling host (with
// its tickets' QR code images) and the storage's stations_markers.json on 127.0.0.1 from RaspServerData,
// computing each answer from the request.
package ru.yandex.rasp.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Start it, then point the app's Rasp API host at [url]. Every answer is built from the request's
 * path and query and the data set; dates are read in the Moscow time zone, where all the data set's
 * trains run. It runs on the JDK's own HTTP server: okhttp's MockWebServer 4.x extends a JUnit
 * rule, and JUnit is on the test class path only.
 */
class RaspServerStandIn : LocalStandInServer() {

    /** Today's date as the server sees it; a test may fix it. */
    var today: () -> LocalDate = { LocalDate.now(ZONE) }

    /** Method, path and query of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** The settings' car-sharing switch ("drive_integration"); a test may turn it on. */
    var driveIntegration = false

    /**
     * The settings' trains switch ("enable_trains_android"); a test may turn it on. Then each dated
     * search segment of an express (not an aeroexpress), sold with seats as trains are, carries a train
     * selling info whose order URL names the train, its stations and date.
     */
    var trains = false

    /** The settings' Troika top-up banner switch ("troika_banner_android_enabled"), which the fintech SDK's stand-in serves. */
    var troikaBanner = false

    /** The credit-history partner page the settings offer ("credistory_search_screen_url"); null turns the offer off. */
    var credistoryUrl: String? = null

    /**
     * Told each order's purchase token and price once its payment opens, as the selling host registers
     * the sum with the payment back end.
     */
    var paymentOpened: (purchaseToken: String, price: Double) -> Unit = { _, _ -> }

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): RaspServerStandIn = apply { serve(port) }

    /** The host to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    /** A JSON [body], or a PNG [image]. */
    private class Answer(val code: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap(),
                         val image: ByteArray? = null)

    private class BadRequestException(message: String) : RuntimeException(message)

    override fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add(exchange.requestMethod + " " + exchange.requestURI)
        val answer = ("http://127.0.0.1:$port" + exchange.requestURI.rawPath +
                (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")).toHttpUrlOrNull()
            ?.let {
                if (it.pathSegments.first() == "subscription") {
                    subscription(exchange.requestMethod, it, exchange.requestHeaders.getFirst("Authorization"))
                } else if (it.pathSegments == listOf("stations_markers.json") && exchange.requestMethod == "GET") {
                    ok(stationsMarkers())
                } else {
                    selling(exchange.requestMethod, it, body)
                        ?: dispatch(exchange.requestMethod, it, exchange.requestHeaders.getFirst("If-Modified-Since"))
                }
            }
            ?: notFound()
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.set(name, value) }
        if (answer.image != null) {
            exchange.responseHeaders.set("Content-Type", "image/png")
            exchange.sendResponseHeaders(answer.code, answer.image.size.toLong())
            exchange.responseBody.write(answer.image)
            return
        }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.code, -1)
            return
        }
        val bytes = answer.body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun dispatch(method: String, url: HttpUrl, ifModifiedSince: String?): Answer {
        val path = url.pathSegments.filter { it.isNotEmpty() }
        if (path.size < 3 || path[0] != "v4" || path[1] != "suburban") {
            return notFound()
        }
        val route = path.drop(2)
        val isGet = method == "GET"
        return try {
            when {
                route == listOf("zones") && isGet -> cached(ifModifiedSince, zones())
                route.size == 2 && route[0] == "zone" && isGet -> zone(ifModifiedSince, route[1])
                route == listOf("settings") && isGet -> ok(settings())
                route == listOf("station", "types") && isGet -> cached(ifModifiedSince, stationTypes())
                route == listOf("search") && isGet -> ok(searchAllDays(url))
                route == listOf("search_on_date") && isGet -> ok(searchOnDate(url))
                route.size == 2 && route[0] == "thread" && isGet -> thread(route[1], null, url)
                route.size == 2 && route[0] == "thread_on_date" && isGet ->
                    thread(route[1], parseDate(url.queryParameter("date")), url)
                route.size == 2 && route[0] == "station_schedule" && isGet -> stationSchedule(route[1], null)
                route.size == 2 && route[0] == "station_schedule_on_date" && isGet ->
                    stationSchedule(route[1], parseDate(url.queryParameter("date")))
                route.size == 3 && route[0] == "station" && route[2] == "info" && isGet -> stationInfo(route[1])
                route == listOf("search_dynamic_data") && method == "POST" -> ok(JsonObject())
                else -> notFound()
            }
        } catch (e: BadRequestException) {
            error(400, e.message ?: "bad request")
        }
    }

    private fun ok(body: JsonElement): Answer = Answer(200, body)

    private fun error(code: Int, text: String): Answer = Answer(code, JsonObject().apply { addProperty("error", text) })

    private fun notFound(): Answer = error(404, "not found")

    /**
     * The data set never changes, so a request that already holds its Last-Modified date gets 304
     * with no body.
     */
    private fun cached(ifModifiedSince: String?, body: JsonElement): Answer =
        if (ifModifiedSince == LAST_MODIFIED) {
            Answer(304, null)
        } else {
            Answer(200, body, mapOf("Last-Modified" to LAST_MODIFIED))
        }

    // Zones and stations

    /** What each station connects to: its line, and the metro and bus stations beside it. */
    private fun stationsMarkers(): JsonObject = JsonObject().apply {
        add("stations", array(RaspServerData.markers) { marker ->
            JsonObject().apply {
                addProperty("esr_code", marker.station.esr)
                addProperty("name", marker.station.title)
                add("branches", array(listOf(marker.branch)) { JsonObject().apply { addProperty("name", it) } })
                add("metro", array(marker.metro) { metro ->
                    JsonObject().apply {
                        addProperty("station_name", metro.title)
                        addProperty("branch_name", metro.line)
                        addProperty("branch_number", metro.number)
                        addProperty("branch_color", metro.color)
                        addProperty("icon", metro.city)
                    }
                })
                add("buses", array(marker.buses) { bus ->
                    JsonObject().apply {
                        addProperty("station_name", bus.title)
                        addProperty("url", url + bus.path)
                    }
                })
                add("aeroexpress", JsonArray())
            }
        })
    }

    private fun zones(): JsonObject = JsonObject().apply {
        add("suburban_zones", array(RaspServerData.zones) { zone ->
            JsonObject().apply {
                addProperty("id", zone.id)
                addProperty("code", zone.code)
                addProperty("title", zone.title)
                addProperty("majority", 1)
                addProperty("country", COUNTRY)
                addProperty("country_code", COUNTRY_CODE)
                addProperty("settlement_id", zone.settlement.id)
                addProperty("settlement_title", zone.settlement.title)
                add("settlements", array(zone.settlements) { settlement ->
                    JsonObject().apply {
                        addProperty("id", settlement.id)
                        addProperty("title", settlement.title)
                        addProperty("title_genitive", settlement.titleGenitive)
                        addProperty("country", COUNTRY)
                        addProperty("country_code", COUNTRY_CODE)
                        addProperty("region", zone.region)
                        addProperty("geo_id", settlement.id.toString())
                        addProperty("latitude", settlement.latitude)
                        addProperty("longitude", settlement.longitude)
                        addProperty("use_in_suburban_app_suggests", "yes")
                    }
                })
            }
        })
        add("settings", settings())
    }

    private fun zone(ifModifiedSince: String?, id: String): Answer {
        val zone = id.toLongOrNull()?.let { RaspServerData.zone(it) } ?: return notFound()
        return cached(ifModifiedSince, JsonObject().apply {
            addProperty("id", zone.id)
            add("zone_stations", array(zone.stations) { station ->
                JsonObject().apply {
                    addProperty("esr", station.esr)
                    addProperty("title", station.title)
                    addProperty("short_title", station.shortTitle)
                    addProperty("settlement_title", station.settlement.title)
                    addProperty("region", zone.region)
                    addProperty("direction", zone.lineOf(station).last().title)
                    addProperty("direction_id", zone.id)
                    addProperty("need_direction", false)
                    addProperty("importance", if (station.stationTypeId == 1L) 3 else 1)
                    addProperty("latitude", station.latitude)
                    addProperty("longitude", station.longitude)
                    addProperty("yandex_rasp_code", station.raspCode)
                    addProperty("country", COUNTRY)
                    addProperty("country_code", COUNTRY_CODE)
                    addProperty("station_type_id", station.stationTypeId)
                }
            })
            add("settings", settings())
        })
    }

    private fun stationTypes(): JsonObject = JsonObject().apply {
        add("station_types", JsonArray().apply {
            add(stationType(1, "вокзал", "вокзала", "вокзал", "вокзалу"))
            add(stationType(2, "станция", "станции", "станцию", "станции"))
            add(stationType(3, "платформа", "платформы", "платформу", "платформе"))
        })
    }

    private fun stationType(id: Int, name: String, genitive: String, accusative: String, dative: String) =
        JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("name_gen", genitive)
            addProperty("name_acc", accusative)
            addProperty("name_dat", dative)
        }

    private fun stationInfo(esr: String): Answer {
        val station = RaspServerData.station(esr) ?: return notFound()
        return ok(JsonObject().apply {
            addProperty("esr", station.esr)
            addProperty("title", station.title)
            addProperty("address", station.address)
            addProperty("latitude", station.latitude)
            addProperty("longitude", station.longitude)
            add("phones", JsonArray())
            add("settings", settings())
        })
    }

    /** Keys the app's SettingsTypeAdapter reads; the rest keep its defaults. */
    private fun settings(): JsonObject = JsonObject().apply {
        addProperty("auto_update_interval", 0)
        addProperty("info_banner", false)
        addProperty("drive_integration", driveIntegration)
        addProperty("music_integration", false)
        addProperty("movista_selling", RaspSellingData.partners.any { it.provider == "movista" })
        addProperty("aeroex_selling", RaspSellingData.partners.any { it.provider == "aeroexpress" })
        addProperty("im_selling", RaspSellingData.partners.any { it.provider == "im" })
        addProperty("enable_google_pay", false)
        addProperty("fintech_sdk_android_enabled", false)
        addProperty("updater_enabled", false)
        addProperty("enable_trains_android", trains)
        addProperty("troika_banner_android_enabled", troikaBanner)
        add("web_view_friendly_hosts", JsonArray())
        addProperty("enable_credistory", credistoryUrl != null)
        credistoryUrl?.let {
            addProperty("credistory_search_screen_url", it)
            // the app offers the check only outside its safe mode, which is on until the server says otherwise
            addProperty("safe_mode", false)
        }
    }

    // Trip search

    /**
     * The stations a search names: a station code, or a settlement code (a city) that stands for
     * every station of that settlement. Unknown codes give no stations, hence no trips.
     */
    private fun stationsOf(url: HttpUrl, stationKey: String, cityKey: String): Set<String> {
        val station = url.queryParameter(stationKey)?.takeIf { it.isNotEmpty() }
        val city = url.queryParameter(cityKey)?.takeIf { it.isNotEmpty() }
        val code = station ?: city ?: throw BadRequestException("$stationKey or $cityKey is required")
        RaspServerData.station(code)?.let { return setOf(it.esr) }
        val settlement = RaspServerData.settlement(code) ?: return emptySet()
        return RaspServerData.stations.filter { it.settlement.id == settlement.id }.map { it.esr }.toSet()
    }

    /**
     * The train's boarding and leaving stop for a search: the first stop among the departure
     * stations, then the last stop among the arrival stations after it; null when the train does
     * not go that way.
     */
    private fun legOf(train: StandInTrain, from: Set<String>, to: Set<String>): Pair<Int, Int>? {
        val departure = train.stops.indexOfFirst { it.station.esr in from }
        if (departure < 0) return null
        val arrival = train.stops.indexOfLast { it.station.esr in to }
        if (arrival <= departure) return null
        return departure to arrival
    }

    private fun searchAllDays(url: HttpUrl): JsonObject {
        val from = stationsOf(url, "station_from", "city_from")
        val to = stationsOf(url, "station_to", "city_to")
        val segments = RaspServerData.trains
            .mapNotNull { train -> legOf(train, from, to)?.let { Triple(train, it.first, it.second) } }
            .sortedBy { (train, departure, _) -> departureMinute(train, departure) }
            .map { (train, departure, arrival) -> segment(train, departure, arrival, null) }
        return JsonObject().apply {
            add("segments", array(segments) { it })
            add("tariffs", JsonArray())
            add("teasers", JsonArray())
            add("settings", settings())
        }
    }

    /**
     * One day object per date from "date" on, "days_ahead" dates in all (one when absent); a date
     * with no trains is left out, as the app rejects a day without segments.
     */
    private fun searchOnDate(url: HttpUrl): JsonObject {
        val from = stationsOf(url, "station_from", "city_from")
        val to = stationsOf(url, "station_to", "city_to")
        val first = parseDate(url.queryParameter("date"))
        val count = (url.queryParameter("days_ahead")?.toIntOrNull() ?: 1).coerceIn(1, 7)
        val days = JsonArray()
        for (offset in 0 until count) {
            val date = first.plusDays(offset.toLong())
            val segments = RaspServerData.trains
                .filter { it.days.runsOn(date) }
                .mapNotNull { train -> legOf(train, from, to)?.let { Triple(train, it.first, it.second) } }
                .sortedBy { (train, departure, _) -> departureMinute(train, departure) }
                .map { (train, departure, arrival) -> segment(train, departure, arrival, date) }
            if (segments.isEmpty()) continue
            days.add(JsonObject().apply {
                addProperty("date", date.toString())
                addProperty("day_start_utc", utc(date.atStartOfDay(ZONE)))
                addProperty("day_end_utc", utc(date.plusDays(1).atStartOfDay(ZONE)))
                add("segments", array(segments) { it })
            })
        }
        return JsonObject().apply {
            add("days", days)
            add("tariffs", JsonArray())
            add("teasers", JsonArray())
            add("settings", settings())
            addProperty("train_tariffs_polling", false)
            add("selling_partners", sellingPartners(from, to))
            add("selling_tariffs", sellingTariffs(from, to, first, count))
            add("discounts", JsonArray())
        }
    }

    private fun segment(train: StandInTrain, departure: Int, arrival: Int, date: LocalDate?): JsonObject {
        val leaves = train.stops[departure].departure!!
        val reaches = train.stops[arrival].arrival!!
        return JsonObject().apply {
            add("thread", JsonObject().apply {
                addProperty("uid", train.uid)
                addProperty("number", train.number)
                addProperty("title", train.title)
                addProperty("title_short", train.shortTitle)
                addProperty("canonical_uid", "R_" + train.uid)
                if (date != null) {
                    addProperty("start_time", local(date.atStartOfDay(ZONE).plusMinutes(train.startMinuteOfDay.toLong())))
                }
                add("transport", transport(train))
                add("facilities", JsonArray())
            })
            add("departure", JsonObject().apply {
                addProperty("station", train.stops[departure].station.esr)
                addTimes(train, leaves, date)
            })
            add("arrival", JsonObject().apply {
                addProperty("station", train.stops[arrival].station.esr)
                addTimes(train, reaches, date)
            })
            addProperty("days", train.days.text)
            addProperty("stops", train.stopsText)
            addProperty("duration", reaches - leaves)
            addProperty("is_transfer", false)
            if (date != null) add("selling_tariffs_ids", array(RaspSellingData.tariffsFor(train)) { JsonPrimitive(it.id) })
            if (date != null && trains && train.isExpress && !train.isAeroexpress) {
                add("selling_info", trainSellingInfo(train, departure, arrival, date))
            }
            add("tariff", JsonObject().apply {
                addProperty("value", fare(reaches - leaves))
                addProperty("currency", "RUB")
            })
        }
    }

    /** One seat class at the segment's fare, ordered on the stand-in's own /trains/order/ page. */
    private fun trainSellingInfo(train: StandInTrain, departure: Int, arrival: Int, date: LocalDate) = JsonObject().apply {
        addProperty("type", "train")
        add("tariffs", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("class", "sitting")
                addProperty("class_name", "Сидячий")
                addProperty("seats", 50)
                addProperty("value", fare(train.stops[arrival].arrival!! - train.stops[departure].departure!!))
                addProperty("currency", "RUB")
                addProperty("order_url", orderUrl(train.number, train.stops[departure].station.esr, train.stops[arrival].station.esr, date))
            })
        })
    }

    /** The order page of a train between two of its stops on a date. */
    fun orderUrl(number: String, fromEsr: String, toEsr: String, date: LocalDate): String =
        url + "trains/order/?number=$number&fromId=$fromEsr&toId=$toEsr&when=$date"

    /** A fare that grows with the ride: 40 roubles plus 2 a minute. */
    private fun fare(minutes: Int): Double = 40.0 + 2 * minutes

    private fun transport(train: StandInTrain): JsonObject = JsonObject().apply {
        add("subtype", JsonObject().apply {
            addProperty("code", "suburban")
            addProperty("title", if (train.isAeroexpress) "Аэроэкспресс" else if (train.isExpress) "Экспресс" else "Пригородный поезд")
            addProperty("color", if (train.isExpress) "#E53935" else "#3C8CD2")
        })
        if (train.isExpress) {
            addProperty("express_type", if (train.isAeroexpress) "aeroexpress" else "express")
        }
    }

    /** "time" alone as HH:mm without a date; with a date, local and UTC date-times. */
    private fun JsonObject.addTimes(train: StandInTrain, minutes: Int, date: LocalDate?) {
        val minuteOfDay = (train.startMinuteOfDay + minutes).toLong()
        if (date == null) {
            addProperty("time", LocalTime.MIDNIGHT.plusMinutes(minuteOfDay).format(HOURS_MINUTES))
        } else {
            val time = date.atStartOfDay(ZONE).plusMinutes(minuteOfDay)
            addProperty("time", local(time))
            addProperty("time_utc", utc(time))
        }
    }

    private fun departureMinute(train: StandInTrain, stop: Int): Int = train.startMinuteOfDay + train.stops[stop].departure!!

    // Threads

    /** A dated request for a day the train does not run gives 404. */
    private fun thread(uid: String, date: LocalDate?, url: HttpUrl): Answer {
        val train = RaspServerData.train(uid) ?: return notFound()
        if (date != null && !train.days.runsOn(date)) {
            return notFound()
        }
        val start = (date ?: today()).atStartOfDay(ZONE).plusMinutes(train.startMinuteOfDay.toLong())
        return ok(JsonObject().apply {
            addProperty("uid", train.uid)
            addProperty("number", train.number)
            addProperty("title", train.title)
            addProperty("type", "suburban")
            addProperty("days", train.days.text)
            addProperty("stops", train.stopsText)
            addProperty("start_time", if (date == null) start.format(HOURS_MINUTES) else local(start))
            addProperty("canonical_uid", "R_" + train.uid)
            addProperty("is_combined", false)
            add("facilities", JsonArray())
            add("tariffs", threadTariffs(train, url))
            add("stations", array(train.stops) { stop ->
                JsonObject().apply {
                    addProperty("esr", stop.station.esr)
                    addProperty("title", stop.station.title)
                    stop.arrival?.let {
                        addProperty("arrival", it)
                        addProperty("arrival_local", threadTime(start, it, date))
                    }
                    stop.departure?.let {
                        addProperty("departure", it)
                        addProperty("departure_local", threadTime(start, it, date))
                    }
                    addProperty("no_stop", false)
                }
            })
            add("settings", settings())
        })
    }

    /**
     * The fares of the ride asked for, from station_from to station_to (the train's whole run when
     * they are absent or not on its way): a one-way ticket, the main one, and a 30-day pass.
     */
    private fun threadTariffs(train: StandInTrain, url: HttpUrl): JsonArray {
        val from = setOfNotNull(url.queryParameter("station_from"))
        val to = setOfNotNull(url.queryParameter("station_to"))
        val (departure, arrival) = legOf(train, from, to) ?: (0 to train.stops.lastIndex)
        val ride = fare(train.stops[arrival].arrival!! - train.stops[departure].departure!!)
        return JsonArray().apply {
            add(threadTariff(1001, "usual", "Разовый билет", ride, 1, isMain = true))
            add(threadTariff(1002, "season_ticket", "Абонемент на 30 дней", ride * 20, 2, isMain = false))
        }
    }

    private fun threadTariff(id: Long, category: String, title: String, price: Double, order: Int, isMain: Boolean) =
        JsonObject().apply {
            addProperty("id", id)
            addProperty("category", category)
            addProperty("title", title)
            addProperty("order", order)
            addProperty("is_main", isMain)
            add("price", JsonObject().apply {
                addProperty("value", price)
                addProperty("currency", "RUB")
            })
        }

    private fun threadTime(start: ZonedDateTime, minutes: Int, date: LocalDate?): String {
        val time = start.plusMinutes(minutes.toLong())
        return if (date == null) time.format(HOURS_MINUTES) else local(time)
    }

    // Station schedule

    /**
     * Every train that calls at the station, on that date when one is given (else on any day, with
     * HH:mm times and a date_time without a day), in the order it calls there.
     */
    private fun stationSchedule(esr: String, date: LocalDate?): Answer {
        val station = RaspServerData.station(esr) ?: return notFound()
        val calls = RaspServerData.trains
            .filter { date == null || it.days.runsOn(date) }
            .mapNotNull { train -> train.indexOf(station.esr).takeIf { it >= 0 }?.let { train to it } }
            .sortedBy { (train, index) ->
                val stop = train.stops[index]
                train.startMinuteOfDay + (stop.departure ?: stop.arrival!!)
            }
        return ok(JsonObject().apply {
            addProperty("esr", station.esr.toLong())
            add("date_time", JsonObject().apply {
                if (date != null) {
                    addProperty("date", date.toString())
                    addProperty("day_start_utc", utc(date.atStartOfDay(ZONE)))
                    addProperty("day_end_utc", utc(date.plusDays(1).atStartOfDay(ZONE)))
                }
            })
            add("threads", array(calls) { (train, index) ->
                val stop = train.stops[index]
                JsonObject().apply {
                    addProperty("uid", train.uid)
                    addProperty("number", train.number)
                    addProperty("title", train.title)
                    addProperty("type", "suburban")
                    addProperty("days", train.days.text)
                    addProperty("stops", train.stopsText)
                    addProperty("direction", train.stops.last().station.title)
                    addProperty("is_combined", false)
                    addProperty("canonical_uid", "R_" + train.uid)
                    if (date != null) {
                        addProperty("start_time", local(date.atStartOfDay(ZONE).plusMinutes(train.startMinuteOfDay.toLong())))
                    }
                    add("transport", transport(train))
                    stop.arrival?.let { minutes -> add("arrival", JsonObject().apply { addTimes(train, minutes, date) }) }
                    stop.departure?.let { minutes -> add("departure", JsonObject().apply { addTimes(train, minutes, date) }) }
                }
            })
            add("teasers", JsonArray())
            add("settings", settings())
        })
    }

    // Info center: the changes of a subscribed route

    /**
     * The info center's routes under /subscription/, which the app reaches through its info center
     * host setting; a request without the account's token gets 403, as the app then asks to sign in.
     */
    private fun subscription(method: String, url: HttpUrl, authorization: String?): Answer {
        if (authorization.isNullOrEmpty()) {
            return error(403, "authorization required")
        }
        val route = url.pathSegments.filter { it.isNotEmpty() }.drop(1)
        return try {
            when {
                route == listOf("changes") && method == "GET" -> ok(scheduleChanges(url, authorization))
                route == listOf("modify") && method == "GET" -> ok(modifySubscription(url, authorization))
                route == listOf("get_all") && method == "GET" ->
                    ok(array(subscriptions[authorization].orEmpty().values.toList()) { it.toJson() })
                route == listOf("delete") && method == "GET" -> deleteSubscription(url, authorization)
                else -> notFound()
            }
        } catch (e: BadRequestException) {
            error(400, e.message ?: "bad request")
        }
    }

    /**
     * The stations a point key names: "s" and a station's Rasp code, or "c" and a settlement's id.
     */
    private fun stationsOfPoint(url: HttpUrl, key: String): Set<String> {
        val point = url.queryParameter(key)?.takeIf { it.length > 1 } ?: throw BadRequestException("$key is required")
        val code = point.substring(1)
        return when (point[0]) {
            's' -> RaspServerData.stations.filter { it.raspCode.toString() == code }
            'c' -> RaspServerData.stations.filter { it.settlement.id.toString() == code }
            else -> emptyList()
        }.map { it.esr }.toSet()
    }

    /**
     * A week of changes from today: each day on which a train of the route does not run (a
     * weekday or a weekend train) lists that train as cancelled; the first such day of each train
     * is its first changed day.
     */
    private fun scheduleChanges(url: HttpUrl, authorization: String): JsonObject {
        val from = stationsOfPoint(url, "point_from_key")
        val to = stationsOfPoint(url, "point_to_key")
        val route = RaspServerData.trains
            .mapNotNull { train -> legOf(train, from, to)?.let { train to it.first } }
            .sortedBy { (train, departure) -> departureMinute(train, departure) }
        val reported = mutableSetOf<String>()
        val days = JsonArray()
        for (offset in 0L until 7L) {
            val date = today().plusDays(offset)
            val cancelled = route.filter { (train, _) -> !train.days.runsOn(date) }
            if (cancelled.isEmpty()) continue
            days.add(JsonObject().apply {
                addProperty("date", date.toString())
                add("changes_list", array(cancelled) { (train, departure) ->
                    JsonObject().apply {
                        addProperty("title", "Поезд " + train.number + " " + train.title)
                        addProperty("description", "Отменён: отправление в " +
                                LocalTime.MIDNIGHT.plusMinutes(departureMinute(train, departure).toLong()).format(HOURS_MINUTES) +
                                ", поезд ходит " + train.days.text)
                        addProperty("is_important", true)
                        addProperty("is_first_run_day", reported.add(train.uid))
                    }
                })
            })
        }
        return JsonObject().apply {
            add("changes", days)
            val points = url.queryParameter("point_from_key")!! to url.queryParameter("point_to_key")!!
            add("subscription", (subscriptions[authorization]?.get(points)
                ?: StandInSubscription(points.first, points.second, "every_day", "all", 0, 1440)).toJson())
        }
    }

    /** One user's subscription to the changes of a route. */
    data class StandInSubscription(
        val pointFromKey: String,
        val pointToKey: String,
        val frequency: String,
        val importance: String,
        val intervalFrom: Int,
        val intervalTo: Int
    ) {
        fun toJson(): JsonObject = JsonObject().apply {
            addProperty("point_from_key", pointFromKey)
            addProperty("point_to_key", pointToKey)
            addProperty("frequency", frequency)
            addProperty("importance", importance)
            addProperty("interval_from", intervalFrom)
            addProperty("interval_to", intervalTo)
        }
    }

    /** Each user's subscriptions (the user named by the token the app sends), by their two point keys. */
    val subscriptions: MutableMap<String, MutableMap<Pair<String, String>, StandInSubscription>> = ConcurrentHashMap()

    private fun pointsOf(url: HttpUrl): Pair<String, String> {
        if (stationsOfPoint(url, "point_from_key").isEmpty() || stationsOfPoint(url, "point_to_key").isEmpty()) {
            throw BadRequestException("unknown point")
        }
        return url.queryParameter("point_from_key")!! to url.queryParameter("point_to_key")!!
    }

    /**
     * Subscribes the user to a route, or changes the subscription it has: how often ("every_day" or
     * "first_day"), which changes ("any" or "only_important") and the minutes of the day whose trains count.
     */
    private fun modifySubscription(url: HttpUrl, authorization: String): JsonObject {
        val points = pointsOf(url)
        val frequency = url.queryParameter("frequency")?.takeIf { it in setOf("every_day", "first_day") }
            ?: throw BadRequestException("frequency must be every_day or first_day")
        val importance = url.queryParameter("importance")?.takeIf { it in setOf("any", "only_important") }
            ?: throw BadRequestException("importance must be any or only_important")
        val from = url.queryParameter("interval_from")?.toIntOrNull()?.takeIf { it in 0 until 24 * 60 }
        val to = url.queryParameter("interval_to")?.toIntOrNull()?.takeIf { it in 0..24 * 60 }
        if (from == null || to == null || from >= to) {
            throw BadRequestException("interval_from and interval_to must be minutes of the day, from before to")
        }
        val subscription = StandInSubscription(points.first, points.second, frequency, importance, from, to)
        subscriptions.getOrPut(authorization) { ConcurrentHashMap() }[points] = subscription
        return subscription.toJson()
    }

    private fun deleteSubscription(url: HttpUrl, authorization: String): Answer =
        subscriptions[authorization]?.remove(pointsOf(url))?.let { ok(it.toJson()) } ?: notFound()

    // Selling: tariffs in the search, and the orders of the selling host (point the app's selling
    // host at [url] as well), which go NEW, RESERVED on start_payment, WAITING_PAYMENT with payment
    // data on get_payment_data, and CONFIRMED with a ticket once [pay] says the payment went through.
    // An aeroexpress partner's ticket is a QR code image the selling host serves at the ticket's code_url.

    private class StandInOrder(
        val uid: String,
        val tariff: StandInSellingTariff,
        val from: StandInStation,
        val to: StandInStation,
        val date: LocalDate,
        val email: String,
        val price: Double
    ) {
        @Volatile var status = "NEW"
    }

    private val orders = ConcurrentHashMap<String, StandInOrder>()

    /** The payment of an order went through: the selling host confirms it and issues its ticket. */
    fun pay(uid: String) {
        val order = checkNotNull(orders[uid]) { "no order $uid" }
        check(order.status == "WAITING_PAYMENT") { "order $uid is ${order.status}" }
        order.status = "CONFIRMED"
    }

    /** Uids of the orders made so far. */
    val orderUids: Set<String> get() = orders.keys

    /** Null when the path is not the selling host's. */
    private fun selling(method: String, url: HttpUrl, body: String): Answer? {
        val path = url.pathSegments.filter { it.isNotEmpty() }
        return try {
            when {
                path == listOf("create_order") && method == "POST" -> createOrder(form(body))
                path == listOf("order_info") && method == "GET" -> orderInfo(url)
                path == listOf("orders_list_info") && method == "POST" -> ordersListInfo(body)
                path.size == 2 && path[0] == "qr" && method == "GET" -> qrCode(path[1])
                path == listOf("user_action_event") && method == "POST" ->
                    if (orders.containsKey(form(body)["uid"])) ok(JsonObject()) else notFound()
                else -> null
            }
        } catch (e: BadRequestException) {
            error(400, e.message ?: "bad request")
        }
    }

    /** The app's selling bodies are key=value pairs joined by '&', values not encoded. */
    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to it.substringAfter('=') }

    /** The cheapest ride of the tariff's kind of train between two stations, null when none goes. */
    private fun price(tariff: StandInSellingTariff, from: Set<String>, to: Set<String>): Double? =
        RaspServerData.trains.filter { RaspSellingData.tariffsFor(it).contains(tariff) }
            .mapNotNull { train -> legOf(train, from, to)?.let { (departure, arrival) ->
                train.stops[arrival].arrival!! - train.stops[departure].departure!! } }
            .minOrNull()?.let { fare(it) * tariff.fareFactor }

    private fun sellingPartners(from: Set<String>, to: Set<String>): JsonArray =
        array(RaspSellingData.partners.filter { partner ->
            RaspSellingData.tariffs.any { it.partner == partner && price(it, from, to) != null }
        }) { partner ->
            JsonObject().apply {
                addProperty("code", partner.code)
                addProperty("title", partner.title)
                addProperty("provider", partner.provider)
                addProperty("work_time", partner.workTime)
                addProperty("ogrn", partner.ogrn)
                addProperty("address", partner.address)
            }
        }

    /** Each tariff sold between the stations, valid over the days searched; book data names it and the first day. */
    private fun sellingTariffs(from: Set<String>, to: Set<String>, first: LocalDate, count: Int): JsonArray =
        array(RaspSellingData.tariffs.mapNotNull { tariff -> price(tariff, from, to)?.let { tariff to it } }) { (tariff, price) ->
            JsonObject().apply {
                addProperty("id", tariff.id)
                addProperty("partner", tariff.partner.code)
                addProperty("provider", tariff.partner.provider)
                addProperty("type", tariff.type)
                addProperty("name", tariff.name)
                addProperty("description", tariff.description)
                addProperty("book_data", "${tariff.id}:$first")
                addProperty("valid_from", local(first.atStartOfDay(ZONE)))
                addProperty("valid_until", local(first.plusDays(count.toLong()).atStartOfDay(ZONE).minusSeconds(1)))
                addProperty("price", price)
            }
        }

    /** Stations come as their rasp codes; the price must be the one the tariff gives for the ride. */
    private fun createOrder(form: Map<String, String>): Answer {
        val tariff = form["book_data"]?.substringBefore(':')?.toLongOrNull()?.let { RaspSellingData.tariff(it) }
            ?: throw BadRequestException("unknown book_data: ${form["book_data"]}")
        if (form["provider"] != tariff.partner.provider || form["partner"] != tariff.partner.code) {
            throw BadRequestException("the tariff is not sold by ${form["provider"]}/${form["partner"]}")
        }
        val from = RaspServerData.stations.firstOrNull { it.raspCode.toString() == form["station_from"] }
        val to = RaspServerData.stations.firstOrNull { it.raspCode.toString() == form["station_to"] }
        if (from == null || to == null) throw BadRequestException("unknown stations")
        val price = price(tariff, setOf(from.esr), setOf(to.esr)) ?: throw BadRequestException("no ride from ${from.title} to ${to.title}")
        if (form["price"]?.toDoubleOrNull() != price) throw BadRequestException("the price is $price")
        val email = form["user_info"]?.let { JsonParser.parseString(it).asJsonObject.get("email")?.asString }
        if (email.isNullOrEmpty()) throw BadRequestException("user_info.email is required")
        val date = parseDate(form["departure_date"])
        val order = StandInOrder("order-" + (orders.size + 1), tariff, from, to, date, email, price)
        orders[order.uid] = order
        return ok(JsonObject().apply {
            addProperty("status", order.status)
            addProperty("order_link", url + "orders/" + order.uid)
            addProperty("uid", order.uid)
        })
    }

    /** The selling host tells an aeroexpress partner's orders by the request's is_aeroexpress flag. */
    private fun orderInfo(url: HttpUrl): Answer {
        val order = orders[url.queryParameter("uid")] ?: return notFound()
        val aeroexpress = order.tariff.partner.flow == "aeroexpress"
        if (aeroexpress != (url.queryParameter("is_aeroexpress") == "true")) return notFound()
        when (url.queryParameter("command")) {
            "start_payment" -> if (order.status == "NEW") order.status = "RESERVED"
            "get_payment_data" -> if (order.status == "RESERVED") {
                order.status = "WAITING_PAYMENT"
                paymentOpened("purchase-" + order.uid, order.price)
            }
        }
        return ok(JsonObject().apply {
            addProperty("status", order.status)
            addProperty("price", order.price)
            if (order.status == "WAITING_PAYMENT") {
                addProperty("payment_url", this@RaspServerStandIn.url + "pay/" + order.uid)
                addProperty("purchase_token", "purchase-" + order.uid)
            }
            if (order.status == "CONFIRMED") {
                addProperty("ticket_number", order.uid.filter { it.isDigit() }.padStart(8, '0'))
                // The barcode's bytes, in Base64; an aeroexpress ticket is its QR code image instead.
                if (!aeroexpress) addProperty("ticket_body", Base64.getEncoder().encodeToString(ticketText(order).toByteArray()))
                addProperty("flow", order.tariff.partner.flow)
                if (order.tariff.partner.flow == "validator") {
                    add("wicket", JsonObject().apply {
                        addProperty("type", "validator")
                        addProperty("device_type", "Validator")
                    })
                }
                if (!aeroexpress) addProperty("barcode_preset", "PDF417_cppk")
                add("passengers", JsonArray().apply {
                    add(JsonObject().apply {
                        add("ticket", JsonObject().apply {
                            addProperty("price", order.price)
                            if (aeroexpress) {
                                addProperty("code_url", this@RaspServerStandIn.url + "qr/" + order.uid)
                                addProperty("description", order.tariff.description + ": " + order.from.title + " — " + order.to.title)
                            } else {
                                addProperty("description", order.tariff.description)
                            }
                            addProperty("trip_date", local(order.date.atStartOfDay(ZONE)))
                            addProperty("dead_date", local(order.date.plusDays(1).atStartOfDay(ZONE).minusSeconds(1)))
                        })
                    })
                })
            }
        })
    }

    /** What a ticket's barcode or QR code holds: the partner, stations, date and order. */
    private fun ticketText(order: StandInOrder): String =
        "${order.tariff.partner.code}|${order.from.esr}|${order.to.esr}|${order.date}|${order.uid}"

    /** The QR code of a confirmed aeroexpress order's ticket, as a PNG image. */
    private fun qrCode(uid: String): Answer {
        val order = orders[uid]?.takeIf { it.status == "CONFIRMED" && it.tariff.partner.flow == "aeroexpress" } ?: return notFound()
        val matrix = QRCodeWriter().encode(ticketText(order), BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
        return Answer(200, null, image = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** The body is JSON, {"orders": [{"uid": ..., "provider": ...}]}; unknown uids are left out. */
    private fun ordersListInfo(body: String): Answer {
        val requested = try {
            JsonParser.parseString(body).asJsonObject.getAsJsonArray("orders").map { it.asJsonObject.get("uid").asString }
        } catch (e: RuntimeException) {
            throw BadRequestException("orders is required")
        }
        return ok(JsonObject().apply {
            add("orders", array(requested.mapNotNull { orders[it] }) { order ->
                JsonObject().apply {
                    addProperty("uid", order.uid)
                    addProperty("status", order.status)
                }
            })
        })
    }

    // Dates

    /** "today", "tomorrow", or a value starting with yyyy-MM-dd; absent means today. */
    private fun parseDate(value: String?): LocalDate {
        if (value.isNullOrEmpty() || value == "today") return today()
        if (value == "tomorrow") return today().plusDays(1)
        return try {
            LocalDate.parse(value.take(10))
        } catch (e: RuntimeException) {
            throw BadRequestException("date must be today, tomorrow or yyyy-MM-dd: $value")
        }
    }

    private fun local(time: ZonedDateTime): String = time.format(DATE_TIME)

    private fun utc(time: ZonedDateTime): String = time.withZoneSameInstant(ZoneOffset.UTC).format(DATE_TIME)

    private fun <T> array(items: List<T>, toJson: (T) -> JsonElement): JsonArray =
        JsonArray().apply { items.forEach { add(toJson(it)) } }

    companion object {
        val ZONE: ZoneId = ZoneId.of("Europe/Moscow")

        /** The date the data set was last changed, sent as Last-Modified. */
        const val LAST_MODIFIED = "Tue, 01 Dec 2026 00:00:00 GMT"

        private const val COUNTRY = "Россия"
        private const val COUNTRY_CODE = "RU"

        /** Length 25, as the app's TimeUtil expects: 2026-12-15T05:40:00+03:00. */
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
        private val HOURS_MINUTES: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}

/** Runs the stand-in alone until killed, on the port given (a free one when none), and prints its URL. */
fun main(args: Array<String>) {
    val server = RaspServerStandIn().start(args.firstOrNull()?.toInt() ?: 0)
    println(server.url)
    Thread.currentThread().join()
}
