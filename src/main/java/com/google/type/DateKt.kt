/*
 * Kotlin DSL over the protobuf Date builder. _create wraps a Date.Builder, the year, month and day
 * properties read and write its fields directly, and _build returns the built Date. The clear
 * functions reset a field on the builder to its default value.
 */
package com.google.type

object DateKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.Date.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Date.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds a new Date from the builder's current fields.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Date = _builder.build()

    /**
     * The JvmName annotations keep the plain getYear and setYear names on the JVM.
     */
    var year: kotlin.Int
      @JvmName("getYear")
      get() = _builder.getYear()
      @JvmName("setYear")
      set(value) {
        _builder.setYear(value)
      }
    fun clearYear() {
      _builder.clearYear()
    }

    var month: kotlin.Int
      @JvmName("getMonth")
      get() = _builder.getMonth()
      @JvmName("setMonth")
      set(value) {
        _builder.setMonth(value)
      }
    fun clearMonth() {
      _builder.clearMonth()
    }

    var day: kotlin.Int
      @JvmName("getDay")
      get() = _builder.getDay()
      @JvmName("setDay")
      set(value) {
        _builder.setDay(value)
      }
    fun clearDay() {
      _builder.clearDay()
    }
  }
}
