package core.kotlinx.parser.safe

import core.kotlinx.parser.AbstractParser
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

abstract class AbstractSafeParser<T> : AbstractParser<T>() {

    // Any failure while parsing is handed to fallback instead of being thrown.
    protected final override fun parseElement(json: Json, element: JsonElement): Any? =
            try { parse(json, element) } catch (t: Throwable) { fallback(json, element, t) }

    /**
     * May throw freely: every Throwable, including Errors, goes to fallback, and anything fallback
     * throws escapes uncaught.
     */
    protected abstract fun parse(json: Json, element: JsonElement): Any?

    protected abstract fun fallback(json: Json, element: JsonElement, t: Throwable): Any?

}
