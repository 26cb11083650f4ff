// Stand-in for the search library's home API informers server (weather, traffic, rates), the weather
// icon host and the suggest server, which can't be had here: answers the library's informers request,
// icons and suggest requests on 127.0.0.1.
package ru.yandex.searchlib.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import javax.imageio.ImageIO
import ru.yandex.rasp.stub.server.LocalStandInServer

/**
 * Start it, then point the library's informers url at [url]. A request answers the blocks its "block"
 * parameter names ("weather", "traffic", "stocks"), in that order, for the region its "geo" parameter
 * names (Moscow, 213, when absent): each region has its own temperature and jams, and the rates are
 * the region's currency pair. Unknown block names are left out; no "block" answers all three.
 * The weather icons are served as small PNG pictures under [weatherIconsUrl] (the library's
 * key_weather_icons_url setting), at "128x128/<theme>/<icon>.png". The suggest server is [suggestUrl]
 * (the library's key_suggest_url setting): a request answers, as text suggestions, the [WORDS] that
 * start with its "part" parameter.
 */
class InformersServerStandIn : LocalStandInServer() {

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): InformersServerStandIn = apply { serve(port) }

    /** The informers url to give the library, such as "http://127.0.0.1:41234/informers". */
    val url: String get() = "http://127.0.0.1:$port/informers"

    /** The weather icon host to give the library, such as "http://127.0.0.1:41234/weather-icons/". */
    val weatherIconsUrl: String get() = "http://127.0.0.1:$port/weather-icons/"

    /** The suggest url to give the library, such as "http://127.0.0.1:41234/suggest". */
    val suggestUrl: String get() = "http://127.0.0.1:$port/suggest"

    /** The "part" parameters of the suggest requests answered. */
    val suggestParts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** The paths of the weather icons served, such as "128x128/light/ovc_sn.png". */
    val iconsServed: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** How many informers requests were answered. */
    @Volatile
    var requests = 0
        private set

    /** The weather, traffic and rates of a region, as the stand-in answers them. */
    data class Region(val id: Int, val city: String, val temperature: Int, val icon: String, val jams: Int,
                      val rates: List<Pair<String, Float>>)

    override fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (exchange.requestURI.path.startsWith("/weather-icons/")) {
            answerIcon(exchange)
            return
        }
        if (exchange.requestURI.path.trimEnd('/') == "/suggest") {
            answerSuggest(exchange, query["part"] ?: "")
            return
        }
        if (exchange.requestURI.path.trimEnd('/') != "/informers") {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        requests++
        val region = region(query["geo"]?.toIntOrNull())
        val blocks = query["block"]?.split(',')?.filter { it in BLOCKS } ?: BLOCKS
        val names = JsonArray().apply { blocks.forEach { add(it) } }
        val block = JsonArray().apply { add(names) }
        blocks.forEach { block.add(informer(it, region)) }
        val bytes = JsonObject().apply {
            add("block", block)
            addProperty("geo", region.id)
            addProperty("city", region.city)
        }.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answerIcon(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/weather-icons/")
        if (!Regex("128x128/(light|dark)/[a-z_0-9]+\\.png").matches(path)) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        iconsServed += path
        val picture = BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        exchange.responseHeaders.set("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Answers [part] with the suggest SDK's response array: part, text, word endings, then the text suggestions. */
    private fun answerSuggest(exchange: HttpExchange, part: String) {
        suggestParts += part
        val suggestions = JsonArray().apply {
            suggestions(part).forEachIndexed { index, word ->
                add(JsonArray().apply {
                    add(word)
                    add(1.0 - index * 0.1)
                })
            }
        }
        val bytes = JsonArray().apply {
            add(part)
            add(part)
            add(JsonArray())
            add(JsonObject().apply { add("suggestions", suggestions) })
        }.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun informer(name: String, region: Region): JsonObject = JsonObject().apply {
        addProperty("id", name)
        addProperty("ttl", 3600)
        addProperty("ttv", 7200)
        add("data", JsonObject().apply {
            when (name) {
                "weather" -> {
                    add("t1", JsonObject().apply {
                        addProperty("value", region.temperature)
                        addProperty("unit", (if (region.temperature > 0) "+" else "") + region.temperature + "°")
                    })
                    addProperty("iv3u1", region.icon)
                    addProperty("now_url", "http://127.0.0.1:$port/weather?geo=${region.id}")
                }
                "traffic" -> {
                    addProperty("rate", region.jams)
                    addProperty("icon", if (region.jams < 4) "green" else if (region.jams < 7) "yellow" else "red")
                    addProperty("description", "${region.jams} points")
                    addProperty("url", "http://127.0.0.1:$port/traffic?geo=${region.id}")
                }
                "stocks" -> add("groups", JsonArray().apply {
                    add(JsonObject().apply {
                        add("rows", JsonArray().apply {
                            region.rates.forEach { (currency, value) ->
                                add(JsonObject().apply {
                                    addProperty("t", currency)
                                    addProperty("v1", String.format(java.util.Locale.US, "%.2f", value))
                                    addProperty("trend", "UPWARDS")
                                    addProperty("url", "http://127.0.0.1:$port/rates?t=$currency")
                                })
                            }
                        })
                    })
                })
            }
        })
    }

    companion object {
        val BLOCKS = listOf("weather", "traffic", "stocks")

        val REGIONS = listOf(
            Region(213, "Moscow", -3, "ovc_sn", 7, listOf("USD" to 91.5f, "EUR" to 99.25f)),
            Region(2, "Saint Petersburg", 1, "bkn_d", 4, listOf("USD" to 91.5f, "EUR" to 99.25f)),
        )

        fun region(id: Int?): Region = REGIONS.firstOrNull { it.id == id } ?: REGIONS[0]

        /** The words the suggest server knows. */
        val WORDS = listOf("timetable", "time zones", "tickets", "train schedule", "weather", "traffic")

        /** The suggestions for a typed [part]: the [WORDS] that start with it, none for a blank part. */
        fun suggestions(part: String): List<String> =
            if (part.isBlank()) emptyList() else WORDS.filter { it.startsWith(part.trim(), ignoreCase = true) }
    }
}
