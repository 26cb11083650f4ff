// Stand-in for DivKit's Variable (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.data

sealed class Variable(val name: String) {
    private val observers = mutableListOf<(Variable) -> Unit>()

    abstract fun getValue(): Any

    protected abstract fun assign(value: Any)

    fun set(value: Any) {
        if (value == getValue()) return
        assign(value)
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
        override fun assign(value: Any) { this.value = value as Boolean }
    }

    class IntegerVariable(name: String, private var value: Long) : Variable(name) {
        override fun getValue(): Any = value
        override fun assign(value: Any) { this.value = (value as Number).toLong() }
    }

    class DoubleVariable(name: String, private var value: Double) : Variable(name) {
        override fun getValue(): Any = value
        override fun assign(value: Any) { this.value = (value as Number).toDouble() }
    }

    class StringVariable(name: String, private var value: String) : Variable(name) {
        override fun getValue(): Any = value
        override fun assign(value: Any) { this.value = value.toString() }
    }
}
