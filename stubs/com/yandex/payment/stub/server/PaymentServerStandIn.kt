// Stand-in for the payment SDK's back end (the mobile payment API and diehard), which can't be had
// here: serves them on 127.0.0.1 and answers every payment unpaid unless a test marks it paid.
package com.yandex.payment.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Start it, then point the SDK at [url] with `LibraryBuildConfig.setBaseUrl(environment, url)`: the
 * SDK appends "mobile/" for the mobile payment API and "diehard/api/" for diehard.
 *
 * A payment is known by its purchase token (the order's payment token). init_payment gives its
 * amount, supply_payment_data starts it and check_payment answers its state: paid only after
 * [markPaid] (or with [payEverything] set), otherwise the card is declined for want of funds.
 */
class PaymentServerStandIn {

    private var server: HttpServer? = null

    /** When true, init_payment answers paysystem "psp", so the SDK pays through the mobile API. */
    @Volatile
    var psp: Boolean = false

    /** When true, every started payment is paid. */
    @Volatile
    var payEverything: Boolean = false

    /** The amount init_payment answers for a token that has none of its own. */
    @Volatile
    var defaultAmount: String = "100.00"

    /** Method, path and body of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    private val amounts = ConcurrentHashMap<String, String>()
    private val started = ConcurrentHashMap.newKeySet<String>()
    private val paid = ConcurrentHashMap.newKeySet<String>()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): PaymentServerStandIn {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        httpServer.createContext("/") { exchange -> exchange.use { answer(it) } }
        httpServer.executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "PaymentServerStandIn").apply { isDaemon = true }
        }
        httpServer.start()
        server = httpServer
        return this
    }

    val port: Int get() = checkNotNull(server) { "not started" }.address.port

    /** The base url to give LibraryBuildConfig, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    fun shutdown() {
        server?.stop(0)
        server = null
    }

    /** The amount init_payment answers for this payment token. */
    fun setAmount(purchaseToken: String, amount: String) {
        amounts[purchaseToken] = amount
    }

    /** The payment with this token is paid from now on. */
    fun markPaid(purchaseToken: String) {
        paid.add(purchaseToken)
    }

    fun isStarted(purchaseToken: String): Boolean = purchaseToken in started

    private class Answer(val code: Int, val body: JsonElement)

    private fun answer(exchange: HttpExchange) {
        val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.rawPath
        requests.add(exchange.requestMethod + " " + exchange.requestURI + " " + bodyText)
        val body = parseBody(bodyText)
        val answer = when {
            path.startsWith(MOBILE) -> mobile(path.removePrefix(MOBILE), body)
            path.startsWith(DIEHARD) -> diehard(path.removePrefix(DIEHARD), body)
            else -> notFound(path)
        }
        val bytes = answer.body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun mobile(path: String, body: JsonObject): Answer = when (path) {
        "v1/init_payment" -> initPayment(body)
        "v1/payment_methods" -> Answer(200, paymentMethods(JsonObject().apply { addProperty("status", "success") }))
        "v1/supply_payment_data" -> supply(body)
        "v2/check_payment" -> Answer(200, mobileStatus(body.string("purchase_token")))
        else -> notFound(path)
    }

    private fun diehard(path: String, body: JsonObject): Answer = when (path) {
        "supply_payment_data" -> supply(body)
        "check_payment" -> Answer(200, diehardStatus(body.string("purchase_token")))
        "v2/tokenize" -> Answer(200, JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            add("result", JsonObject().apply {
                addProperty("pmd", "pmd-" + UUID.randomUUID())
                addProperty("psd", "psd-" + UUID.randomUUID())
            })
        })
        else -> notFound(path)
    }

    private fun initPayment(body: JsonObject): Answer {
        val token = body.string("token") ?: return badRequest("token is missing")
        val amount = amounts[token] ?: defaultAmount
        val answer = JsonObject().apply {
            addProperty("status", "success")
            addProperty("paysystem", if (psp) "psp" else "trust")
            addProperty("token", token)
            addProperty("environment", "sandbox")
            addProperty("total", amount)
            addProperty("currency", "RUB")
            add("paymethod_markup", JsonObject().apply { addProperty("card", amount) })
            addProperty("legal_for_sbp_qr", false)
            if (psp) {
                add("tokenization_context", JsonObject().apply { addProperty("purchase_token", token) })
            }
        }
        return Answer(200, paymentMethods(answer))
    }

    private fun paymentMethods(answer: JsonObject): JsonObject = answer.apply {
        addProperty("google_pay_supported", false)
        addProperty("apple_pay_supported", false)
        add("payment_methods", JsonArray())
        add("enabled_payment_methods", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("payment_method", "card")
                add("payload", JsonObject())
            })
        })
    }

    private fun supply(body: JsonObject): Answer {
        val token = body.string("purchase_token") ?: return badRequest("purchase_token is missing")
        started.add(token)
        return Answer(200, JsonObject().apply { addProperty("status", "success") })
    }

    private fun isPaid(token: String) = payEverything || token in paid

    private fun mobileStatus(token: String?): JsonObject = JsonObject().apply {
        when {
            token == null || token !in started -> addProperty("status", "wait_for_payment_method")
            isPaid(token) -> addProperty("status", "success")
            else -> {
                addProperty("status", "failed")
                addProperty("code", NOT_PAID_CODE)
                addProperty("message", NOT_PAID_MESSAGE)
            }
        }
    }

    private fun diehardStatus(token: String?): JsonObject = JsonObject().apply {
        when {
            token == null || token !in started -> {
                addProperty("status", "error")
                addProperty("status_code", "payment_not_found")
                addProperty("status_desc", "no payment was started with this token")
            }
            isPaid(token) -> addProperty("status", "success")
            else -> {
                addProperty("status", "error")
                addProperty("status_code", NOT_PAID_CODE)
                addProperty("status_desc", NOT_PAID_MESSAGE)
            }
        }
    }

    private fun badRequest(message: String) = Answer(400, JsonObject().apply {
        addProperty("status", "error")
        addProperty("code", 400)
        addProperty("message", message)
    })

    private fun notFound(path: String) = Answer(404, JsonObject().apply {
        addProperty("status", "error")
        addProperty("code", 404)
        addProperty("message", "unknown path $path")
    })

    /** JSON bodies as they are; form bodies as an object of their fields. */
    private fun parseBody(text: String): JsonObject {
        if (text.isBlank()) return JsonObject()
        return runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse {
            JsonObject().apply {
                text.split('&').filter { it.isNotEmpty() }.forEach { pair ->
                    val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                    val value = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
                    addProperty(name, value)
                }
            }
        }
    }

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private companion object {
        const val MOBILE = "/mobile/"
        const val DIEHARD = "/diehard/api/"
        const val NOT_PAID_CODE = "not_enough_funds"
        const val NOT_PAID_MESSAGE = "the payment was not paid"
    }
}
