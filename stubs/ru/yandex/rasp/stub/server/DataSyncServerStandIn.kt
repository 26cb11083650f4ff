// Stand-in for the cloud sync (DataSync) server, which can't be had here: serves the app's
// /v1/data/app/databases/ API on 127.0.0.1, keeping each token's databases, records and revisions.
package ru.yandex.rasp.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Start it, then point the app's sync host at [url]. A request must carry `Authorization: OAuth
 * <token>`, and the token must pass [isTokenValid]; each token has its own databases.
 * - `PUT {db}/`: creates the database (201) or finds it (200); answers its info and revision;
 * - `DELETE {db}/`: removes the database (204);
 * - `GET {db}/snapshot`: the revision and every record with its fields;
 * - `POST {db}/deltas` with `If-Match: <revision>`: applies the changes (insert, set, update,
 *   delete of records; set, delete of fields) all or none, answers 201 with the new revision in
 *   ETag; a revision other than the database's gets 409.
 */
class DataSyncServerStandIn(private val isTokenValid: (String) -> Boolean = { true }) : LocalStandInServer() {

    private class StandInRecord(val collectionId: String, val recordId: String, val fields: MutableMap<String, JsonObject>, var revision: Int)

    private class StandInDatabase(val id: String, val created: OffsetDateTime) {
        var revision = 0
        var modified: OffsetDateTime = created
        var records = LinkedHashMap<Pair<String, String>, StandInRecord>()
    }

    private class Answer(val code: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap())

    private class RejectedException(val code: Int, message: String) : RuntimeException(message)

    /** Token to its databases by id; changed under the stand-in's lock. */
    private val databases = HashMap<String, MutableMap<String, StandInDatabase>>()

    /** Method and path of each request answered, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Port 0 takes a free port. */
    fun start(port: Int = 0): DataSyncServerStandIn = apply { serve(port) }

    /** The host to give the app, such as "http://127.0.0.1:41234/". */
    val url: String get() = "http://127.0.0.1:$port/"

    /** The revision of the token's database, null when it has none. */
    @Synchronized
    fun revision(token: String, databaseId: String): Int? = databases[token]?.get(databaseId)?.revision

    /**
     * The records of a collection: record id to its fields, each field's value as a String
     * (string, datetime), Long (integer), Double, Boolean or null.
     */
    @Synchronized
    fun records(token: String, databaseId: String, collectionId: String): Map<String, Map<String, Any?>> =
        databases[token]?.get(databaseId)?.records?.values.orEmpty()
            .filter { it.collectionId == collectionId }
            .associate { record -> record.recordId to record.fields.mapValues { (_, value) -> plain(value) } }

    /**
     * Stores a record as another device of the account would, creating the database when needed
     * and moving it to the next revision. Values are typed by their class: String, Int or Long,
     * Double, Boolean, OffsetDateTime (a datetime), null.
     */
    @Synchronized
    fun putRecord(token: String, databaseId: String, collectionId: String, recordId: String, vararg fields: Pair<String, Any?>) {
        val database = databases.getOrPut(token) { HashMap() }.getOrPut(databaseId) { StandInDatabase(databaseId, now()) }
        database.revision++
        database.modified = now()
        database.records[collectionId to recordId] = StandInRecord(collectionId, recordId,
            fields.associateTo(LinkedHashMap()) { (field, value) -> field to typed(value) }, database.revision)
    }

    override fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add(exchange.requestMethod + " " + exchange.requestURI.rawPath)
        val answer = try {
            val token = tokenOf(exchange.requestHeaders.getFirst("Authorization"))
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            if (path.size !in 5..6 || path.take(3) != listOf("v1", "data", "app") || path[3] != "databases") {
                throw RejectedException(404, "NotFoundError")
            }
            dispatch(exchange.requestMethod, token, path.drop(4), exchange.requestHeaders.getFirst("If-Match"), body)
        } catch (e: RejectedException) {
            error(e.code, e.message ?: "error")
        }
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.set(name, value) }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.code, -1)
            return
        }
        val bytes = answer.body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun tokenOf(authorization: String?): String {
        val token = authorization?.takeIf { it.startsWith("OAuth ") }?.removePrefix("OAuth ")?.trim()
        if (token.isNullOrEmpty() || !isTokenValid(token)) {
            throw RejectedException(401, "UnauthorizedError")
        }
        return token
    }

    /** [route] is the database id, then snapshot or deltas, if any. */
    @Synchronized
    private fun dispatch(method: String, token: String, route: List<String>, ifMatch: String?, body: String): Answer {
        val owned = databases.getOrPut(token) { HashMap() }
        val databaseId = route[0]
        val database = owned[databaseId]
        return when {
            route.size == 1 && method == "PUT" ->
                if (database != null) {
                    Answer(200, info(database))
                } else {
                    Answer(201, info(StandInDatabase(databaseId, now()).also { owned[databaseId] = it }))
                }
            database == null -> throw RejectedException(404, "NotFoundError")
            route.size == 1 && method == "DELETE" -> {
                owned.remove(databaseId)
                Answer(204, null)
            }
            route.size == 1 && method == "GET" -> Answer(200, info(database))
            route.size == 2 && route[1] == "snapshot" && method == "GET" -> Answer(200, snapshot(database))
            route.size == 2 && route[1] == "deltas" && method == "POST" -> applyDelta(database, ifMatch, body)
            else -> throw RejectedException(405, "MethodNotAllowedError")
        }
    }

    private fun info(database: StandInDatabase): JsonObject = JsonObject().apply {
        addProperty("database_id", database.id)
        addProperty("revision", database.revision)
        addProperty("records_count", database.records.size)
        addProperty("created", database.created.format(DATE_TIME))
        addProperty("modified", database.modified.format(DATE_TIME))
    }

    private fun snapshot(database: StandInDatabase): JsonObject = info(database).apply {
        add("records", JsonObject().apply {
            add("items", JsonArray().apply {
                database.records.values.forEach { record ->
                    add(JsonObject().apply {
                        addProperty("collection_id", record.collectionId)
                        addProperty("record_id", record.recordId)
                        addProperty("revision", record.revision)
                        add("fields", JsonArray().apply {
                            record.fields.forEach { (field, value) ->
                                add(JsonObject().apply {
                                    addProperty("field_id", field)
                                    add("value", value)
                                })
                            }
                        })
                    })
                }
            })
        })
    }

    /**
     * The changes go onto a copy of the records, which replaces them only when every change
     * applied, so a rejected delta leaves the database as it was.
     */
    private fun applyDelta(database: StandInDatabase, ifMatch: String?, body: String): Answer {
        val expected = ifMatch?.trim()?.trim('"')?.toIntOrNull() ?: throw RejectedException(400, "If-Match must hold the revision")
        if (expected != database.revision) {
            throw RejectedException(409, "revision ${database.revision}, not $expected")
        }
        val delta = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: RuntimeException) {
            throw RejectedException(400, "the delta must be a JSON object")
        }
        val changes = delta.get("changes")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw RejectedException(400, "changes is required")
        val revision = database.revision + 1
        val records = LinkedHashMap<Pair<String, String>, StandInRecord>()
        database.records.forEach { (key, record) ->
            records[key] = StandInRecord(record.collectionId, record.recordId, LinkedHashMap(record.fields), record.revision)
        }
        for (element in changes) {
            val change = element as? JsonObject ?: throw RejectedException(400, "a change must be an object")
            val collectionId = text(change, "collection_id")
            val recordId = text(change, "record_id")
            val key = collectionId to recordId
            val existing = records[key]
            when (val type = text(change, "change_type")) {
                "insert" -> {
                    if (existing != null) throw RejectedException(409, "record $recordId already exists")
                    records[key] = StandInRecord(collectionId, recordId, applyFields(LinkedHashMap(), change), revision)
                }
                "set" -> records[key] = StandInRecord(collectionId, recordId, applyFields(LinkedHashMap(), change), revision)
                "update" -> {
                    if (existing == null) throw RejectedException(404, "no record $recordId")
                    applyFields(existing.fields, change)
                    existing.revision = revision
                }
                "delete" -> records.remove(key) ?: throw RejectedException(404, "no record $recordId")
                else -> throw RejectedException(400, "unknown change_type $type")
            }
        }
        database.records = records
        database.revision = revision
        database.modified = now()
        return Answer(201, JsonObject().apply {
            addProperty("revision", revision)
            addProperty("href", url + "v1/data/app/databases/" + database.id + "/deltas/" + revision)
            addProperty("method", "GET")
        }, mapOf("ETag" to revision.toString()))
    }

    private fun applyFields(fields: MutableMap<String, JsonObject>, change: JsonObject): MutableMap<String, JsonObject> {
        val fieldChanges = change.get("changes")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        for (element in fieldChanges) {
            val fieldChange = element as? JsonObject ?: throw RejectedException(400, "a field change must be an object")
            val field = text(fieldChange, "field_id")
            when (val type = text(fieldChange, "change_type")) {
                "set" -> fields[field] = checkedValue(fieldChange.get("value"))
                "delete" -> fields.remove(field)
                else -> throw RejectedException(400, "unknown field change_type $type")
            }
        }
        return fields
    }

    /** A value names its type and holds the slot of that name, as in {"type": "string", "string": "x"}. */
    private fun checkedValue(value: JsonElement?): JsonObject {
        val json = value as? JsonObject ?: throw RejectedException(400, "value must be an object")
        val type = text(json, "type")
        val slot = json.get(type)
        val valid = when (type) {
            "string", "datetime" -> slot is JsonPrimitive && slot.isString
            "integer" -> slot is JsonPrimitive && slot.isNumber && slot.asDouble % 1.0 == 0.0
            "double" -> slot is JsonPrimitive && slot.isNumber
            "boolean" -> slot is JsonPrimitive && slot.isBoolean
            "null" -> true
            else -> false
        }
        if (!valid) throw RejectedException(400, "value of type $type is malformed: $json")
        if (type == "datetime") {
            try {
                OffsetDateTime.parse(slot.asString, DATE_TIME_IN)
            } catch (e: RuntimeException) {
                throw RejectedException(400, "datetime is not ISO 8601: ${slot.asString}")
            }
        }
        return JsonObject().apply {
            addProperty("type", type)
            if (type != "null") add(type, slot)
        }
    }

    private fun text(json: JsonObject, name: String): String =
        json.get(name)?.takeIf { it is JsonPrimitive && it.isString }?.asString?.takeIf { it.isNotEmpty() }
            ?: throw RejectedException(400, "$name is required")

    private fun typed(value: Any?): JsonObject = JsonObject().apply {
        when (value) {
            null -> addProperty("type", "null")
            is String -> { addProperty("type", "string"); addProperty("string", value) }
            is Int, is Long -> { addProperty("type", "integer"); addProperty("integer", (value as Number).toLong()) }
            is Double -> { addProperty("type", "double"); addProperty("double", value) }
            is Boolean -> { addProperty("type", "boolean"); addProperty("boolean", value) }
            is OffsetDateTime -> { addProperty("type", "datetime"); addProperty("datetime", value.format(DATE_TIME)) }
            else -> throw IllegalArgumentException("no DataSync type for ${value::class.java}")
        }
    }

    private fun plain(value: JsonObject): Any? {
        val type = value.get("type").asString
        val slot = value.get(type) ?: return null
        return when (type) {
            "integer" -> slot.asLong
            "double" -> slot.asDouble
            "boolean" -> slot.asBoolean
            else -> slot.asString
        }
    }

    private fun error(code: Int, text: String): Answer = Answer(code, JsonObject().apply {
        addProperty("error", if (code == 401) "UnauthorizedError" else if (code == 409) "ConflictError" else "Error")
        addProperty("description", text)
    })

    private fun now(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC)

    companion object {
        /** Six fraction digits and the offset: 2026-12-15T07:42:25.000000+00:00. */
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSxxx")

        /** Any fraction length and an offset with or without its colon, as clients write it. */
        private val DATE_TIME_IN: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.[SSSSSS][SSS]][xxx][xx]")
    }
}
