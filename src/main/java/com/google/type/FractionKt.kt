/*
 * Kotlin DSL over Fraction.Builder that exposes numerator and denominator as Long properties whose
 * getters and setters forward to the builder. The fraction and copy functions use _create to start
 * a build and _build to finish it.
 */
package com.google.type

object FractionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.Fraction.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Fraction.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Fraction = _builder.build()

    /**
     * Values go to the builder as given, and the DSL does no checking of its own, so a zero or
     * negative denominator is passed through unchanged.
     */
    var numerator: kotlin.Long
      @JvmName("getNumerator")
      get() = _builder.getNumerator()
      @JvmName("setNumerator")
      set(value) {
        _builder.setNumerator(value)
      }
    fun clearNumerator() {
      _builder.clearNumerator()
    }

    var denominator: kotlin.Long
      @JvmName("getDenominator")
      get() = _builder.getDenominator()
      @JvmName("setDenominator")
      set(value) {
        _builder.setDenominator(value)
      }
    fun clearDenominator() {
      _builder.clearDenominator()
    }
  }
}
