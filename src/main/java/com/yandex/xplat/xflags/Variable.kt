/*
 * Holds a typed flag value: each instance carries a VariableType tag set by its subclass, and the
 * as methods compare that tag before casting, returning null on a mismatch. The get methods build
 * on the as methods: they unwrap the value, or pass a VariableCastError to orThrow when the tag
 * differs. The companion factories build each concrete subclass but return the base type, so
 * callers read the value back through an as or get method.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.orThrow
import com.yandex.xplat.common.toJsonString

/**
 * type must match the concrete subclass, because the as methods cast on the tag alone.
 */
abstract class Variable protected constructor(val type: VariableType) {
    open fun asString(): StringVariable? {
        if (type == VariableType.String) {
            return this as StringVariable
        }
        return null
    }

    open fun asInt(): IntVariable? {
        if (type == VariableType.Int) {
            return this as IntVariable
        }
        return null
    }

    open fun asBoolean(): BooleanVariable? {
        if (type == VariableType.Boolean) {
            return this as BooleanVariable
        }
        return null
    }

    open fun asDouble(): DoubleVariable? {
        if (type == VariableType.Double) {
            return this as DoubleVariable
        }
        return null
    }

    open fun asVersion(): VersionVariable? {
        if (type == VariableType.Version) {
            return this as VersionVariable
        }
        return null
    }

    open fun asArray(): ArrayVariable? {
        if (type == VariableType.Array) {
            return this as ArrayVariable
        }
        return null
    }

    open fun asMap(): MapVariable? {
        if (type == VariableType.Map) {
            return this as MapVariable
        }
        return null
    }

    /**
     * The VariableCastError, and so describe() and toJsonItem(), is built on every call, even when
     * the cast succeeds.
     */
    open fun getString(): String {
        return asString().orThrow(VariableCastError(this, VariableType.String)).value
    }

    open fun getInt(): Int {
        return asInt().orThrow(VariableCastError(this, VariableType.Int)).value
    }

    open fun getBoolean(): Boolean {
        return asBoolean().orThrow(VariableCastError(this, VariableType.Boolean)).value
    }

    open fun getDouble(): Double {
        return asDouble().orThrow(VariableCastError(this, VariableType.Double)).value
    }

    open fun getVersion(): Version {
        return asVersion().orThrow(VariableCastError(this, VariableType.Version)).value
    }

    /**
     * Reads through getValues() rather than a value property, unlike the other getters.
     */
    open fun getArray(): List<String> {
        return asArray().orThrow(VariableCastError(this, VariableType.Array)).getValues()
    }

    open fun getMap(): Map<*, *> {
        return asMap().orThrow(VariableCastError(this, VariableType.Map)).value
    }

    abstract fun toJsonItem(): JSONItem

    /**
     * The message embeds the JSON text from toJsonItem(), so each subclass's serializer also
     * shapes error text.
     */
    open fun describe(): String {
        val value = toJsonItem().toJsonString()
        return "<Variable type: $type, value: $value>"
    }

    companion object {
        fun ofString(value: String): Variable {
            return StringVariable(value)
        }

        fun ofInt(value: Int): Variable {
            return IntVariable(value)
        }

        fun ofBoolean(value: Boolean): Variable {
            return BooleanVariable(value)
        }

        fun ofDouble(value: Double): Variable {
            return DoubleVariable(value)
        }

        fun ofVersion(value: Version): Variable {
            return VersionVariable(value)
        }

        fun ofArray(value: List<String>): Variable {
            return ArrayVariable(value)
        }
    }
}
