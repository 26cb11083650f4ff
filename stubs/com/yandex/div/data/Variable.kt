// Stand-in for DivKit's Variable (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.data

/**
 * This stub has only boolean, integer, double and string variables, while DivKit's Variable also
 * has color, url, dict and array kinds.
 */
sealed class Variable(val name: String) {
    private val observers = mutableListOf<(Variable) -> Unit>()

    abstract fun getValue(): Any

    protected abstract fun convert(value: Any): Any

    protected abstract fun assign(value: Any)

    /**
     * Takes a value of the variable's type or its string form.
     */
    fun set(value: Any) {
        val converted = convert(value)
        if (converted == getValue()) return
        assign(converted)
        observers.toList().forEach { it(this) }
    }

    fun addObserver(observer: (Variable) -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: (Variable) -> Unit) {
        observers.remove(observer)
    }

    class BooleanVariable(name: String, private var value: Boolean) : Variable(name) {
        override fun getValue(): Any = value
        override fun convert(value: Any): Any = value as? Boolean ?: value.toString().toBooleanStrict()
        override fun assign(value: Any) { this.value = value as Boolean }
    }

    class IntegerVariable(name: String, private var value: Long) : Variable(name) {
        override fun getValue(): Any = value
        override fun convert(value: Any): Any = (value as? Number)?.toLong() ?: value.toString().toLong()
        override fun assign(value: Any) { this.value = value as Long }
    }

    class DoubleVariable(name: String, private var value: Double) : Variable(name) {
        override fun getValue(): Any = value
        override fun convert(value: Any): Any = (value as? Number)?.toDouble() ?: value.toString().toDouble()
        override fun assign(value: Any) { this.value = value as Double }
    }

    class StringVariable(name: String, private var value: String) : Variable(name) {
        override fun getValue(): Any = value
        override fun convert(value: Any): Any = value.toString()
        override fun assign(value: Any) { this.value = value as String }
    }
}
