/*
 * Wraps a typed Flag<T> as a Flag<Any> so flags of different value types can be held and handled
 * together. create copies the name and default value, then builds closures that forward every
 * read, parse and serialize call to the wrapped flag. The value getters call those closures on
 * each access, so a read reflects the wrapped flag's current value rather than a snapshot.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem

public class AnyFlag(
    name: String,
    defaultValue: Any,
    private val original: Any,
    private val _getValue: () -> Any,
    private val _getValueWithoutLogging: () -> Any,
    private val _parse: (JSONItem) -> Any?,
    private val _serialize: (Any) -> JSONItem
): Flag<Any>(name, defaultValue) {
    override val value: Any get() = _getValue()
    override val valueWithoutExposure: Any get() = _getValueWithoutLogging()
    override fun parseValue(json: com.yandex.xplat.common.JSONItem): Any? = _parse(json)
    override fun serializeValue(value: Any): com.yandex.xplat.common.JSONItem = _serialize(value)

    public companion object {
        private fun <T> getValue(flag: Flag<T>): Any {
            return flag.value as Any
        }

        private fun <T> getValueWithoutLogging(flag: Flag<T>): Any {
            return flag.valueWithoutExposure as Any
        }

        private fun <T> parse(flag: Flag<T>, json: JSONItem): Any? {
            return flag.parseValue(json)
        }

        // Callers must pass a value of the wrapped flag's own type T, because the value goes
        // straight to that flag's serializeValue.
        private fun <T> serialize(flag: Flag<T>, value: Any): JSONItem {
            return flag.serializeValue(value as T)
        }

        public fun <T> create(flag: Flag<T>): AnyFlag = AnyFlag(
            name = flag.name,
            defaultValue = flag.defaultValue as Any,
            original = flag,
            _getValue = { getValue(flag) },
            _getValueWithoutLogging = { getValueWithoutLogging(flag) },
            _parse = { json: JSONItem -> parse(flag, json)},
            _serialize = { value: Any -> serialize(flag, value)}
        )
    }
}
