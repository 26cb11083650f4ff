// Stand-in for the fintech SDK's back end (frontback configuration and BDUI screens), which can't be
// had here: serves them on 127.0.0.1, screens built from the request, payments unpaid unless marked.
package com.yandex.fintechsdk.stub.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import ru.yandex.rasp.stub.server.LocalStandInServer

/**
 * Start it, then point the SDK at [url]: SharedPreferences "finsdk_shared_prefs", key
 * "finsdk_custom_frontback_url".
 *
 * Answers GET pay/v1/configuration/payment-kit with an empty flag set, and POST
 * v2/screens/payment (and .../anonymous) with a flex document drawn with DivKit: the payment's
 * purchase token, the amount of its order (as [addOrder] told it), its state (paid only after
 * [markPaid]), the receipt e-mail when one is sent, and
 * a close button whose TerminalStateAction ends the flow with that state ("success" or "fail",
 * reason "paid" or "not_paid"). POST v2/banner/transport answers a DivKit banner card for the asked
 * banner type whose tap asks the kit for its transport-card flow (a paymentsdk:// deeplink); POST
 * v2/transport/decide_next_action answers that flow's first screen for the deeplink (with the card
 * and amount the request names), whose buttons go on (RedirectAction) to the later steps: POST
 * v2/screens/card_binding (a card input), v2/screens/bind/sbp/startup and
 * v2/screens/init_additional_verification, each drawn from its request and closing as "fail". Its
 * "Read the card" button reads a Troika card by NFC (TransportReadCardAction), sends the number read
 * to POST v2/transport/card (FTRequestAction, the number taken from the screen state), which keeps
 * it as the read card, and then opens POST v2/screens/transport/card, showing that card. Other
 * paths answer 404.
 */
class FintechServerStandIn : LocalStandInServer() {

    /** Method, path and body of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    private val paid = ConcurrentHashMap.newKeySet<String>()

    private val orderAmounts = ConcurrentHashMap<String, String>()

    /** Numbers of the transport cards the SDK sent after reading them by NFC, oldest first. */
    val readCards: MutableList<String> = CopyOnWriteArrayList()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): FintechServerStandIn = apply { serve(port) }

    /** The frontback url to give the SDK, such as "http://127.0.0.1:41234". */
    val url: String get() = "http://127.0.0.1:$port"

    /** The order paid with this purchase token costs [amount], such as "500.00 RUB", as the back end that made it knows. */
    fun addOrder(purchaseToken: String, amount: String) {
        orderAmounts[purchaseToken] = amount
    }

    /** The payment with this purchase token is paid from now on. */
    fun markPaid(purchaseToken: String) {
        paid.add(purchaseToken)
    }

    override fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add("${exchange.requestMethod} /$path $body")
        val answer = when {
            exchange.requestMethod == "GET" && path == "pay/v1/configuration/payment-kit" -> configuration()
            exchange.requestMethod == "POST" && path == "v2/screens/payment" -> paymentScreen(parse(body), anonymous = false)
            exchange.requestMethod == "POST" && path == "v2/screens/payment/anonymous" -> paymentScreen(parse(body), anonymous = true)
            exchange.requestMethod == "POST" && path == "v2/banner/transport" -> transportBanner(parse(body))
            exchange.requestMethod == "POST" && path == "v2/transport/decide_next_action" -> transportCardsScreen(parse(body))
            exchange.requestMethod == "POST" && path == "v2/screens/card_binding" -> cardBindingScreen(parse(body))
            exchange.requestMethod == "POST" && path == "v2/transport/card" -> cardRead(parse(body))
            exchange.requestMethod == "POST" && path == "v2/screens/transport/card" -> readCardScreen()
            exchange.requestMethod == "POST" && path == "v2/screens/bind/sbp/startup" -> sbpBindingScreen(parse(body))
            exchange.requestMethod == "POST" && path == "v2/screens/init_additional_verification" -> verificationScreen(parse(body))
            else -> null
        }
        val bytes = (answer?.toString() ?: """{"status":"fail","code":404}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(body: String): JsonObject =
        runCatching { Json.parseToJsonElement(body).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun configuration(): JsonObject = buildJsonObject {
        put("status", "success")
        put("exp_boxes", "")
        putJsonObject("flags") {}
    }

    private fun paymentScreen(request: JsonObject, anonymous: Boolean): JsonObject {
        val purchaseToken = (request["purchase_token"] as? JsonPrimitive)?.contentOrNull
        val email = (request["email"] as? JsonPrimitive)?.contentOrNull
        val isPaid = purchaseToken != null && purchaseToken in paid
        val texts = buildList {
            add(if (purchaseToken != null) "Payment $purchaseToken" else "Payment without a purchase token")
            purchaseToken?.let { orderAmounts[it] }?.let { add("Amount $it") }
            add(if (isPaid) "Paid" else "Not paid")
            if (anonymous && email != null) add("Receipt to $email")
        }
        return document(
            tag = "payment-${purchaseToken.orEmpty()}-${if (isPaid) "paid" else "unpaid"}",
            texts = texts,
            result = if (isPaid) "success" else "fail",
            description = if (isPaid) "Paid" else "Not paid",
            reasonCode = if (isPaid) "paid" else "not_paid",
        )
    }

    private fun transportBanner(request: JsonObject): JsonObject {
        val bannerType = (request["banner_type"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val lastUsedCardId = (request["last_used_card_id"] as? JsonPrimitive)?.contentOrNull
        return buildJsonObject {
            put("card", divData("banner-$bannerType", buildList {
                add(buildJsonObject { put("type", "text"); put("text", "Banner $bannerType") })
                if (lastUsedCardId != null) add(buildJsonObject { put("type", "text"); put("text", "Card $lastUsedCardId") })
                add(buildJsonObject {
                    put("type", "text")
                    put("text", "Top up")
                    putJsonObject("action") {
                        put("log_id", "top_up")
                        put("url", "div-action://present_transport_scenario")
                        putJsonObject("payload") { put("deeplink", "paymentsdk://$bannerType/transportCards") }
                    }
                })
            }))
        }
    }

    private fun transportCardsScreen(request: JsonObject): JsonObject {
        val deeplink = request.string("deeplink")
        val nfc = request.string("is_nfc_supported")
        val card = request.string("card_id")
        val amount = request.string("amount")
        val next = buildJsonObject {
            deeplink?.let { put("deeplink", it) }
            card?.let { put("card_id", it) }
            amount?.let { put("amount", it) }
        }
        return document(
            tag = "transport-cards-${deeplink.orEmpty()}",
            texts = listOfNotNull(
                "Transport cards for $deeplink",
                if (nfc == "true") "Card reading by NFC" else "No NFC",
                card?.let { "Card $it" },
                amount?.let { "Top up by $it" },
            ),
            steps = mapOf(
                "Bind a card" to redirect("v2/screens/card_binding", next),
                "Pay by SBP" to redirect("v2/screens/bind/sbp/startup", next),
                "Read the card" to readCard(),
            ),
            result = "fail",
            description = "Cancelled",
            reasonCode = "cancelled",
        )
    }

    private fun cardRead(request: JsonObject): JsonObject? {
        val number = request.string("card_number") ?: return null
        readCards.add(number)
        return buildJsonObject { put("status", "success") }
    }

    private fun readCardScreen(): JsonObject = document(
        tag = "transport-card-${readCards.lastOrNull().orEmpty()}",
        texts = listOf(readCards.lastOrNull()?.let { "Troika card $it" } ?: "No card read"),
        result = "fail",
        description = "Cancelled",
        reasonCode = "cancelled",
    )

    /**
     * A TransportReadCardAction: the number read goes to v2/transport/card from the screen state,
     * then the read card's screen opens; a failed read closes the flow.
     */
    private fun readCard() = buildJsonObject {
        put("type", "TransportReadCardAction")
        put("mode", "bind")
        putJsonObject("onSuccess") {
            put("type", "FTRequestAction")
            put("method", "POST")
            put("baseUrl", url)
            put("requestPath", "v2/transport/card")
            putJsonObject("body") {
                putJsonObject("card_number") {
                    put("type", "variable")
                    putJsonArray("path") {
                        add(JsonPrimitive("ReadCardByNFCScreenState"))
                        add(JsonPrimitive("cardNumber"))
                    }
                }
            }
            put("successAction", redirect("v2/screens/transport/card", buildJsonObject {}))
        }
        putJsonObject("onError") {
            put("type", "TerminalStateAction")
            put("result", "fail")
            put("description", "Card not read")
            put("reasonCode", "not_read")
        }
    }

    private fun cardBindingScreen(request: JsonObject): JsonObject {
        val verificationToken = request.string("verification_token")
        return document(
            tag = "card-binding-${verificationToken.orEmpty()}",
            texts = listOfNotNull(
                "Card binding",
                request.string("deeplink")?.let { "For $it" },
                request.string("currency")?.let { "Currency $it" },
            ),
            custom = buildJsonObject {
                put("type", "custom")
                put("custom_type", "DivCustomCardInputView")
                putJsonObject("custom_props") { put("baseUrl", url) }
            },
            steps = mapOf(
                "Verify the card" to redirect(
                    "v2/screens/init_additional_verification",
                    buildJsonObject { put("verification_token", verificationToken ?: "verification-1") },
                ),
            ),
            result = "fail",
            description = "Card not bound",
            reasonCode = "not_bound",
        )
    }

    private fun sbpBindingScreen(request: JsonObject): JsonObject = document(
        tag = "sbp-binding",
        texts = listOfNotNull(
            "SBP token binding",
            request.string("deeplink")?.let { "For $it" },
            request.string("term_url")?.let { "Back to $it" },
        ),
        result = "fail",
        description = "SBP token not bound",
        reasonCode = "not_bound",
    )

    private fun verificationScreen(request: JsonObject): JsonObject {
        val subject = request.string("binding_id")?.let { "card $it" }
            ?: request.string("verification_token")?.let { "verification $it" }
        return document(
            tag = "verification",
            texts = listOf("Verification of ${subject ?: "the card"}", "Not verified"),
            result = "fail",
            description = "Not verified",
            reasonCode = "not_verified",
        )
    }

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    /** A flex RedirectAction loading the document at [path] with [body]. */
    private fun redirect(path: String, body: JsonObject) = buildJsonObject {
        put("type", "RedirectAction")
        putJsonObject("query") {
            put("path", path)
            put("body", body)
        }
    }

    /**
     * A flex document drawn with DivKit: [texts], then [custom] when given, a button for each of
     * [steps] running its action, and a close button ending the flow with [result].
     */
    private fun document(
        tag: String,
        texts: List<String>,
        result: String,
        description: String,
        reasonCode: String,
        custom: JsonObject? = null,
        steps: Map<String, JsonObject> = emptyMap(),
    ) = buildJsonObject {
        val buttons = steps.keys.mapIndexed { index, text -> button(text, "step$index") } + button("Close", "close")
        putJsonObject("document") {
            putJsonObject("content") {
                put("type", "divkit")
                put("divDataTag", tag)
                put("divData", divData(tag, texts.map { text ->
                    buildJsonObject {
                        put("type", "text")
                        put("text", text)
                    }
                } + listOfNotNull(custom) + buttons))
                putJsonObject("actions") {
                    steps.values.forEachIndexed { index, action -> put("step$index", action) }
                    putJsonObject("close") {
                        put("type", "TerminalStateAction")
                        put("result", result)
                        put("description", description)
                        put("reasonCode", reasonCode)
                    }
                }
            }
        }
    }

    /** A DivKit text whose tap runs the document's action [actionId]. */
    private fun button(text: String, actionId: String) = buildJsonObject {
        put("type", "text")
        put("text", text)
        putJsonObject("action") {
            put("log_id", actionId)
            put("url", "flex-action://$actionId")
        }
    }

    /** A DivKit card of one container holding [items]. */
    private fun divData(logId: String, items: List<JsonObject>) = buildJsonObject {
        put("log_id", logId)
        putJsonArray("states") {
            add(buildJsonObject {
                put("state_id", 0)
                putJsonObject("div") {
                    put("type", "container")
                    put("items", buildJsonArray { items.forEach { add(it) } })
                }
            })
        }
    }
}
