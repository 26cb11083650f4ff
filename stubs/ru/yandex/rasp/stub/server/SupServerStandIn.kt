// Stand-in for the push subscription (sup) server, which can't be had here: keeps each device's push
// tags as the app's SupApiService sends them, on 127.0.0.1.
package ru.yandex.rasp.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

/**
 * Start it, then point the app's sup host at [url]. POST v2/tags/{deviceId}/{installId} applies the
 * tag operations to the device's tags: "replace" sets a name's only value, "add" adds one more,
 * "remove" and a missing operation drop the name. v2/login and v2/logout answer 200.
 */
class SupServerStandIn : LocalStandInServer() {

    private val tagsByDevice = ConcurrentHashMap<String, MutableMap<String, MutableList<String>>>()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): SupServerStandIn = apply { serve(port) }

    /** The host to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    /** The tags the device holds now, each name with its values; empty for a device never seen. */
    fun tags(deviceId: String): Map<String, List<String>> = tagsByDevice[deviceId]?.toMap() ?: emptyMap()

    override fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        val code = when {
            exchange.requestMethod == "POST" && path.size == 4 && path[0] == "v2" && path[1] == "tags" &&
                !exchange.requestHeaders.getFirst("uuid").isNullOrEmpty() ->
                updateTags(path[2], exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.requestMethod == "GET" && path.size == 2 && path[0] == "v2" && path[1] in setOf("login", "logout") ->
                if (exchange.requestHeaders.getFirst("Authorization").isNullOrEmpty()) 401 else 200
            else -> 404
        }
        val bytes = JsonObject().apply { addProperty("status", if (code == 200) "ok" else "error") }
            .toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun updateTags(deviceId: String, body: String): Int {
        val operations = runCatching { JsonParser.parseString(body) as JsonArray }.getOrNull() ?: return 400
        val tags = tagsByDevice.getOrPut(deviceId) { ConcurrentHashMap() }
        for (element in operations) {
            val operation = element as? JsonObject ?: return 400
            val name = operation.get("name")?.takeIf { it.isJsonPrimitive }?.asString ?: return 400
            val value = operation.get("value")?.takeIf { it.isJsonPrimitive }?.asString
            when (operation.get("op")?.takeIf { it.isJsonPrimitive }?.asString) {
                "replace" -> tags[name] = listOfNotNull(value).toMutableList()
                "add" -> tags.getOrPut(name) { mutableListOf() }.addAll(listOfNotNull(value))
                else -> tags.remove(name)
            }
        }
        return 200
    }
}
