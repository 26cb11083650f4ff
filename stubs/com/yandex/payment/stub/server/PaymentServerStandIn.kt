// Stand-in for the payment SDK's back end (the mobile payment API and diehard), which can't be had
// here: serves them on 127.0.0.1 and answers every payment unpaid unless a test marks it paid.
package com.yandex.payment.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import ru.yandex.rasp.stub.server.LocalStandInServer

/**
 * Start it, then point the SDK at [url] with `LibraryBuildConfig.setBaseUrl(environment, url)`: the
 * SDK appends "mobile/" for the mobile payment API and "diehard/api/" for diehard.
 *
 * A payment is known by its purchase token (the order's payment token). init_payment gives its
 * amount, supply_payment_data starts it and check_payment answers its state: paid only after
 * [markPaid] (or with [payEverything] set), otherwise the card is declined for want of funds.
 * A card sent for binding is decrypted and bound at once under [bindingId] of its number; from then
 * on payment_methods and init_payment list it among the payer's stored cards. A stored card that
 * [addBoundCard] marks as asking for its CVV is, when paid through the mobile API without one, held
 * at a cvv challenge by v2/check_payment until the CVV comes (tokenized by diehard v2/tokenize, then
 * supplied as pmd); [cvnOf] tells the CVV a payment received.
 * v1/verify_sbp_token checks the guess at an SBP token's challenge: [SBP_SMS_CODE] is the right code,
 * and each challenge takes three wrong guesses; a resend asks for another code, which may be asked
 * again a minute later.
 * nspk/v1/nspk_bank_apps_common lists the SBP banks of [SBP_BANKS]. A payment supplied by SBP
 * (sbp_qr, new_sbp_token) waits for the payer's bank while unpaid: check_payment gives its payment
 * form link [SBP_FORM_URL] and QR id [SBP_QRC_ID]; the mobile API's v2/check_payment answers it in
 * progress.
 * v2/transport/decide_next_action answers the transport-card screen's flex document (DivKit), drawn
 * from the request's deeplink and NFC support; with NFC its "Read the card" text runs the document's
 * transport_read_card action, and the screen asked for with the card's number read shows "Troika card N"
 * ("Card not read" when the read gave no number).
 */
class PaymentServerStandIn : LocalStandInServer() {

    /** When true, init_payment answers paysystem "psp", so the SDK pays through the mobile API. */
    @Volatile
    var psp: Boolean = false

    /** When true, the payment methods offer SBP by QR code (sbp_qr) besides a card. */
    @Volatile
    var sbpQr: Boolean = false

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
    private val sbpAttemptsLeft = ConcurrentHashMap<String, Int>()
    private val sbpPayments = ConcurrentHashMap.newKeySet<String>()
    private val boundCards = ConcurrentHashMap<String, JsonObject>()
    private val cvvCards = ConcurrentHashMap.newKeySet<String>()
    private val tokenizedCvns = ConcurrentHashMap<String, String>()
    private val paidWithCard = ConcurrentHashMap<String, String>()
    private val cvns = ConcurrentHashMap<String, String>()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): PaymentServerStandIn = apply { serve(port) }

    /** The base url to give LibraryBuildConfig, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    /** The amount init_payment answers for this payment token. */
    fun setAmount(purchaseToken: String, amount: String) {
        amounts[purchaseToken] = amount
    }

    /** The payment with this token is paid from now on. */
    fun markPaid(purchaseToken: String) {
        paid.add(purchaseToken)
    }

    fun isStarted(purchaseToken: String): Boolean = purchaseToken in started

    /** Stores a card for the payer as binding it would; with [asksCvv] its payments ask for the CVV. */
    fun addBoundCard(cardNumber: String, asksCvv: Boolean): String {
        val bindingId = storeCard(cardNumber)
        if (asksCvv) cvvCards.add(bindingId)
        return bindingId
    }

    /** The CVV the payment with this token received, null while none came. */
    fun cvnOf(purchaseToken: String): String? = cvns[purchaseToken]

    private class Answer(val code: Int, val body: JsonElement)

    /** Diehard requests carry their fields under "params"; the mobile API sends them at the top. */
    override fun answer(exchange: HttpExchange) {
        val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.rawPath
        requests.add(exchange.requestMethod + " " + exchange.requestURI + " " + bodyText)
        val body = parseBody(bodyText)
        val answer = when {
            path.startsWith(MOBILE) -> mobile(path.removePrefix(MOBILE), body)
            path.startsWith(DIEHARD) -> diehard(path.removePrefix(DIEHARD), body.getAsJsonObject("params") ?: body)
            path == NSPK + "v1/nspk_bank_apps_common" -> Answer(200, sbpBanks())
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
        "v1/verify_binding" -> verifyBinding(body)
        "v1/check_verification" -> Answer(200, JsonObject().apply { addProperty("status", "success") })
        "v1/verify_sbp_token" -> verifySbpToken(body)
        "v2/transport/decide_next_action" -> Answer(200, transportCardsDocument(body))
        else -> notFound(path)
    }

    private fun diehard(path: String, body: JsonObject): Answer = when (path) {
        "supply_payment_data" -> supply(body)
        "check_payment" -> Answer(200, diehardStatus(body.string("purchase_token")))
        "bindings/v2.0/bindings" -> bindCard(body)
        "v2/tokenize" -> {
            val pmd = "pmd-" + UUID.randomUUID()
            body.getAsJsonObject("data")?.string("cvn")?.let { tokenizedCvns[pmd] = it }
            Answer(200, JsonObject().apply {
                addProperty("id", UUID.randomUUID().toString())
                add("result", JsonObject().apply {
                    addProperty("pmd", pmd)
                    addProperty("psd", "psd-" + UUID.randomUUID())
                })
            })
        }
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
        add("payment_methods", JsonArray().apply { boundCards.values.forEach { add(it) } })
        add("enabled_payment_methods", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("payment_method", "card")
                add("payload", JsonObject())
            })
            if (sbpQr) {
                add(JsonObject().apply {
                    addProperty("payment_method", "sbp_qr")
                    add("payload", JsonObject())
                })
            }
        })
    }

    /** The card comes encrypted with the SDK's bindings key; its binding id is made from its number. */
    private fun bindCard(body: JsonObject): Answer {
        val encrypted = body.string("card_data_encrypted") ?: return badRequest("card_data_encrypted is missing")
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(BINDINGS_KEY))),
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        )
        val card = JsonParser.parseString(cipher.doFinal(Base64.getDecoder().decode(encrypted)).toString(Charsets.UTF_8)).asJsonObject
        val number = card.string("card_number") ?: return badRequest("card_number is missing")
        val bindingId = storeCard(number)
        return Answer(200, JsonObject().apply {
            addProperty("status", "success")
            add("binding", JsonObject().apply { addProperty("id", bindingId) })
        })
    }

    private fun storeCard(number: String): String {
        val bindingId = bindingId(number)
        boundCards[bindingId] = JsonObject().apply {
            addProperty("id", bindingId)
            addProperty("account", number.take(6) + "****" + number.takeLast(4))
            addProperty("system", when (number.first()) {
                '2' -> "MIR"
                '4' -> "VISA"
                '5' -> "MasterCard"
                else -> "UNKNOWN"
            })
            addProperty("verify_cvv", false)
            addProperty("card_bank", "UnknownBank")
            addProperty("payment_method", "card")
        }
        return bindingId
    }

    /** The purchase token of a binding's verification is the binding id with a prefix. */
    private fun verifyBinding(body: JsonObject): Answer {
        val bindingId = body.string("binding_id") ?: return badRequest("binding_id is missing")
        return Answer(200, JsonObject().apply {
            addProperty("status", "success")
            addProperty("purchase_token", VERIFY_PREFIX + bindingId)
        })
    }

    private fun verifySbpToken(body: JsonObject): Answer {
        val verificationId = body.string("verification_id") ?: return badRequest("verification_id is missing")
        val resend = body.get("resend")?.asBoolean == true
        val correct = !resend && body.string("guess") == SBP_SMS_CODE
        val attemptsLeft = if (resend || correct) sbpAttemptsLeft[verificationId] ?: 3
        else sbpAttemptsLeft.merge(verificationId, 2) { left, _ -> maxOf(left - 1, 0) }!!
        return Answer(200, JsonObject().apply {
            addProperty("status", if (correct) "success" else "wrong_guess")
            addProperty("attempts_left", attemptsLeft)
            addProperty("currency", "RUB")
            addProperty("id", verificationId)
            if (resend) addProperty("deny_resend_until", (System.currentTimeMillis() / 1000 + 60).toString())
        })
    }

    private fun supply(body: JsonObject): Answer {
        val token = body.string("purchase_token") ?: return badRequest("purchase_token is missing")
        started.add(token)
        if (body.string("payment_method") in setOf("sbp_qr", "new_sbp_token")) sbpPayments.add(token)
        body.string("paymethod_id")?.let { paidWithCard[token] = it }
        body.string("pmd")?.let { pmd -> tokenizedCvns[pmd]?.let { cvns[token] = it } }
        return Answer(200, JsonObject().apply { addProperty("status", "success") })
    }

    private fun isPaid(token: String) = payEverything || token in paid

    private fun mobileStatus(token: String?): JsonObject = JsonObject().apply {
        when {
            token == null || token !in started -> addProperty("status", "wait_for_payment_method")
            paidWithCard[token]?.let { it in cvvCards } == true && !cvns.containsKey(token) -> {
                val card = boundCards.getValue(paidWithCard.getValue(token))
                addProperty("status", "challenge_in_progress")
                add("challenge_info", JsonObject().apply {
                    addProperty("method", "cvv")
                    addProperty("digits", 3)
                    addProperty("card_system", card.string("system"))
                    addProperty("card_suffix", card.string("account")?.takeLast(4))
                })
            }
            isPaid(token) -> addProperty("status", "success")
            token in sbpPayments -> addProperty("status", "in_progress")
            else -> {
                addProperty("status", "failed")
                addProperty("code", NOT_PAID_CODE)
                addProperty("message", NOT_PAID_MESSAGE)
            }
        }
    }

    private fun diehardStatus(token: String?): JsonObject = JsonObject().apply {
        when {
            token != null && token.startsWith(VERIFY_PREFIX) -> {
                addProperty("status", "success")
                addProperty("payment_method_full", token.removePrefix(VERIFY_PREFIX))
            }
            token == null || token !in started -> {
                addProperty("status", "error")
                addProperty("status_code", "payment_not_found")
                addProperty("status_desc", "no payment was started with this token")
            }
            isPaid(token) -> addProperty("status", "success")
            token in sbpPayments -> {
                addProperty("status", "wait_for_notification")
                addProperty("processing_payment_form_url", SBP_FORM_URL)
                addProperty("qrc_id", SBP_QRC_ID)
            }
            else -> {
                addProperty("status", "error")
                addProperty("status_code", NOT_PAID_CODE)
                addProperty("status_desc", NOT_PAID_MESSAGE)
            }
        }
    }

    private fun sbpBanks(): JsonObject = JsonObject().apply {
        add("bank_apps", JsonArray().apply {
            SBP_BANKS.forEach { (name, schema) ->
                add(JsonObject().apply {
                    addProperty("bank_name", name)
                    addProperty("logo_url", "https://127.0.0.1/$schema.png")
                    addProperty("schema", schema)
                    addProperty("package_name", "ru.$schema")
                    addProperty("sbscr_supported", true)
                    addProperty("url_template", "$schema://qr.nspk.ru/{QRC_ID}{QUERY_STRING}")
                })
            }
        })
    }

    private fun badRequest(message: String) = Answer(400, JsonObject().apply {
        addProperty("status", "error")
        addProperty("code", 400)
        addProperty("message", message)
    })

    private fun transportCardsDocument(body: JsonObject): JsonObject {
        val nfc = body.string("is_nfc_supported") == "true"
        val texts = listOfNotNull(
            "Transport cards for ${body.string("deeplink")}",
            if (nfc) "Card reading by NFC" else "No NFC",
            body.string("card_number")?.let { "Troika card $it" } ?: body.string("code")?.let { "Card not read" },
        )
        val items = JsonArray().apply {
            texts.forEach { text -> add(JsonObject().apply { addProperty("type", "text"); addProperty("text", text) }) }
            if (nfc) add(JsonObject().apply {
                addProperty("type", "text")
                addProperty("text", "Read the card")
                add("action", JsonObject().apply { addProperty("log_id", "read_card"); addProperty("url", "flex-action://read_card") })
            })
        }
        val state = JsonObject().apply {
            addProperty("state_id", 0)
            add("div", JsonObject().apply { addProperty("type", "container"); add("items", items) })
        }
        val content = JsonObject().apply {
            addProperty("type", "divkit")
            addProperty("divDataTag", "transport-cards")
            add("actions", JsonObject().apply {
                add("read_card", JsonObject().apply { addProperty("type", "transport_read_card") })
            })
            add("divData", JsonObject().apply {
                addProperty("log_id", "transport-cards")
                add("states", JsonArray().apply { add(state) })
            })
        }
        return JsonObject().apply { add("document", JsonObject().apply { add("content", content) }) }
    }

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

    companion object {
        /** The binding id the stand-in gives a card: "card-x", its first six and its last four digits. */
        fun bindingId(cardNumber: String): String = "card-x" + cardNumber.take(6) + cardNumber.takeLast(4)

        /** The SBP banks the stand-in lists, by name and app scheme. */
        val SBP_BANKS = listOf("Alpha Bank" to "bank100000000008", "Beta Bank" to "bank100000000111")

        /** The QR id of an SBP payment's form link. */
        const val SBP_QRC_ID = "AS1000SBPSTANDIN"

        /** The payment form link an unpaid SBP payment waits on. */
        const val SBP_FORM_URL = "https://qr.nspk.ru/$SBP_QRC_ID?type=02&sum=10000&cur=RUB"

        /** The SMS code the stand-in takes at an SBP token's challenge. */
        const val SBP_SMS_CODE = "123456"

        private const val VERIFY_PREFIX = "verify-"

        /** The private half of the bindings keys in src/main/res/raw, paymentsdk_bindings_key_*.pem (PKCS#8, base64). */
        private const val BINDINGS_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDoTYXHaCvDDyHcD+/68MqWCTwojKw5bLeIOwtuGG+AE8iqKZHEdEfx/8DL18E1BWI+0V3jY9QCohO92QGtmvOLzcZHPlE9rrSxgCuQvJ1PKdGyAkYkPLAVDLVmEa13QznUAQ+V2SQrEwwtpKHZtvBCMSBQ0NdaPmjwDcWydQomcSexeaV9FU1iAdOa3Bhobw8G5egNdRABG/yUtMf4jhZmiOdAdMVZYV4q9PYzL0Y4IDAyyUo5X0ox0v4ultTZiEmMVSQ9iGA0AA9GwbO3JIhxyNesFTerAqQfi322racHtQf1Y4D8njPyEUTm0ltKxenjBYJVcikVeiMUkk3DVKhXAgMBAAECggEABi4VyoXHcEOFS5Ty9fKU+SPawVtos4hkY4/qkG2+/aHJG1nKwnazeUksCGA/iBkSEYjBXizINZ+5NbpBtKwkIYqCZV/PinwM25IE1q9l4fbDWOB9nDYvGwhBBSugOUWFEtJKZ1qk/y5dCxPPqHqY7rHe4beEmyaA5S4AnexGLlqUTtgwnbc98hja2lWo6u/pab49jW6af0dSEkUoS0cxaTTUNKtt/krANqqk1CKEaFkM54fbmdQ/vuEuS3+g821tYK2bW/HpfBx7E/ljv8t5hUEeXnlnwt2q5NFVz8+WXkDsULyS02bKVYPgrJ1p1KGahvYIr5/Mr296jEXcqWEdKQKBgQD97kx+g9o8KrmgoxCRffkvXbjpxt4VpLkJDnmr+bqQk4DueKnvagbBsypFJJPo3Du9VwsCABSlc8uX8mJjP22VgIoMUfEzS5Uo9xgYGNBbBaHnRNlDlGD1i8l00teJUAWnsIpOS4Y5oUbMCQWShsL+16lls1H+9WoHnMbqxaQsfwKBgQDqMhuJzgKDeWKi004+OGEee1eH55EwQ+R6cuOWrqiMAYqXSOkPF9fuQ9WhmU+9jZnSSWM6P1VstRU/0ABmSaik6DBmws4ZvjVs43Poh+d540j8WzooLHJKcMdNN+l4s+Xp5k42liITFc6hBpsp0IBvefzxlqzIhX/GV6bV2dJ4KQKBgQC0/b0YD/LlH67fiFqu2RNbZ3n9Zvm0g4w/oEmpAn6vvfMQBoFZXEEknwdp8QBb4V3TPs9hxZzxsO9UhjcKdpMtFElRLra00RKn+Db8NfOMbR9RMAmL2Z6iZdhZpE5sWNUvCO4LkFlDimhj1apbHiKuchkTnBS9nT7N3jkJ7YVvEQKBgQC5+3LtG+HZIPOY1O/E76cIuvDHJ7mgN7phF43vYuLM1IiIHcmfR9MeD1a/D25I3QO0AL3BSvx+6MtoMrmugX5g/1c4tClSPkBVKcgpeIv1uu6CIbxsnOdigG91vho11b+W4WNpbA7BU0cVj5Z3PXJRlPGvtXWfhIz1KTR/jYzcCQKBgH+h2scgcr9jZsBKWQ5jW1ziyc0q8aFuYNsQLExpZFQRwdZLFfDJQThouzvEi5TcbDZnG8tQLQLrveysebDu1146H3Akm02Qy3HIiSvLu6H4TON9hmSTUBA+ZgPLHQ072mjd3EYVGfBnrmI0hdASu+Tfn+BOmgSiQ78S+4K7Kbzw"
        private const val MOBILE = "/mobile/"
        private const val DIEHARD = "/diehard/api/"
        private const val NSPK = "/nspk/"
        private const val NOT_PAID_CODE = "not_enough_funds"
        private const val NOT_PAID_MESSAGE = "the payment was not paid"
    }
}
