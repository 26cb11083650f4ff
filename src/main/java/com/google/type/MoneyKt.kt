/*
 * Kotlin DSL over Money.Builder with a String currency code, a Long units field and an Int nanos
 * field. Each field is forwarded to the builder through its getter, setter and clear method. The
 * money and copy functions build it through _create and _build.
 */
package com.google.type

object MoneyKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.Money.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Money.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Money = _builder.build()

    var currencyCode: kotlin.String
      @JvmName("getCurrencyCode")
      get() = _builder.getCurrencyCode()
      @JvmName("setCurrencyCode")
      set(value) {
        _builder.setCurrencyCode(value)
      }
    fun clearCurrencyCode() {
      _builder.clearCurrencyCode()
    }

    /**
     * units and nanos are set separately. The DSL neither checks their signs nor carries overflow
     * from one into the other, and it passes each value through as given.
     */
    var units: kotlin.Long
      @JvmName("getUnits")
      get() = _builder.getUnits()
      @JvmName("setUnits")
      set(value) {
        _builder.setUnits(value)
      }
    fun clearUnits() {
      _builder.clearUnits()
    }

    var nanos: kotlin.Int
      @JvmName("getNanos")
      get() = _builder.getNanos()
      @JvmName("setNanos")
      set(value) {
        _builder.setNanos(value)
      }
    fun clearNanos() {
      _builder.clearNanos()
    }
  }
}
