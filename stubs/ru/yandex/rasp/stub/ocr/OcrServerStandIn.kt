// Stand-in for the OCR server, which can't be had here: answers the app's OcrApiService
// (POST /recognize) on 127.0.0.1 with the text of the barcodes it reads in the uploaded picture.
package ru.yandex.rasp.stub.ocr

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer
import ru.yandex.rasp.stub.server.LocalStandInServer

/**
 * Start it, then point the app's OCR base URL at [url]. The app posts a multipart form with the
 * text parts langName, langMode, apikey, meta and rotate and the picture in the part "file"; the
 * answer is {"data":{"blocks":[{"boxes":[...]}]}} with one box a barcode read in the picture (its
 * place in pixels and its text in the first language asked for). A picture that can't be decoded
 * or holds no barcode gets {"data":{"blocks":[]}}, which the app takes as nothing recognised.
 * It runs on the JDK's own HTTP server, like the timetable server's stand-in.
 */
class OcrServerStandIn : LocalStandInServer() {

    /** Method and path of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** The text parts (langName, langMode, apikey, meta, rotate) of each picture posted, oldest first. */
    val forms: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): OcrServerStandIn = apply { serve(port) }

    /** The base URL to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    private class Answer(val code: Int, val body: JsonObject)

    private class BadRequestException(message: String) : RuntimeException(message)

    private class FormPart(val fileName: String?, val content: ByteArray)

    override fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        requests.add(exchange.requestMethod + " " + exchange.requestURI.rawPath)
        val answer = try {
            when {
                exchange.requestURI.rawPath.trimEnd('/') != "/recognize" -> error(404, "not found")
                exchange.requestMethod != "POST" -> error(405, "only POST")
                else -> recognize(readForm(exchange.requestHeaders.getFirst("Content-Type"), body))
            }
        } catch (e: BadRequestException) {
            error(400, e.message ?: "bad request")
        }
        val bytes = answer.body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(code: Int, text: String): Answer = Answer(code, JsonObject().apply { addProperty("error", text) })

    /** The parts of a multipart/form-data body by their names. */
    private fun readForm(contentType: String?, body: ByteArray): Map<String, FormPart> {
        val mediaType = contentType?.toMediaTypeOrNull()
        if (mediaType == null || mediaType.type != "multipart") {
            throw BadRequestException("a multipart/form-data body is expected, not $contentType")
        }
        val boundary = mediaType.parameter("boundary") ?: throw BadRequestException("the multipart body has no boundary")
        val parts = LinkedHashMap<String, FormPart>()
        try {
            MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = dispositionParameters(part.headers["Content-Disposition"])
                    val name = disposition["name"] ?: throw BadRequestException("a part has no name")
                    parts[name] = FormPart(disposition["filename"], part.body.readByteArray())
                }
            }
        } catch (e: IOException) {
            throw BadRequestException("broken multipart body: ${e.message}")
        }
        return parts
    }

    /** `form-data; name="file"; filename="1.jpg"` gives {name=file, filename=1.jpg}. */
    private fun dispositionParameters(header: String?): Map<String, String> {
        if (header == null || !header.trim().startsWith("form-data", ignoreCase = true)) {
            throw BadRequestException("a part is not form-data: $header")
        }
        return DISPOSITION_PARAMETER.findAll(header).associate { match ->
            match.groupValues[1].lowercase() to
                    (match.groups[2]?.value?.replace("\\\"", "\"") ?: match.groupValues[3])
        }
    }

    private fun recognize(form: Map<String, FormPart>): Answer {
        val picture = form["file"]?.takeIf { it.fileName != null }
            ?: throw BadRequestException("the picture is expected in the file part \"file\"")
        val language = form["langName"]?.let { String(it.content, Charsets.UTF_8) }
            ?.split(',')?.map { it.trim() }?.firstOrNull { it.isNotEmpty() }
            ?: throw BadRequestException("langName is required")
        forms.add(form.filterValues { it.fileName == null }.mapValues { String(it.value.content, Charsets.UTF_8) })
        val codes = BarcodePictureReader.read(picture.content)
        return Answer(200, JsonObject().apply {
            add("data", JsonObject().apply {
                add("blocks", JsonArray().apply {
                    if (codes.isNotEmpty()) {
                        add(JsonObject().apply {
                            add("boxes", JsonArray().apply { codes.forEach { add(box(it, language)) } })
                        })
                    }
                })
            })
        })
    }

    private fun box(code: BarcodePictureReader.Code, language: String): JsonObject = JsonObject().apply {
        addProperty("x", code.x)
        addProperty("y", code.y)
        addProperty("w", code.width)
        addProperty("h", code.height)
        add("languages", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("lang", language)
                add("texts", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("text", code.text)
                        add("words", JsonArray().apply {
                            code.text.split(WHITESPACE).filter { it.isNotEmpty() }.forEach { add(it) }
                        })
                    })
                })
            })
        })
    }

    companion object {
        private val DISPOSITION_PARAMETER = Regex(";\\s*([A-Za-z*]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))")
        private val WHITESPACE = Regex("\\s+")
    }
}

/** Runs the stand-in alone until killed, on the port given (a free one when none), and prints its URL. */
fun main(args: Array<String>) {
    val server = OcrServerStandIn().start(args.firstOrNull()?.toInt() ?: 0)
    println(server.url)
    Thread.currentThread().join()
}
