/*
 * Kotlin DSL for PhoneNumber and its nested ShortCode message, each wrapping its own builder with
 * the same _create then _build sequence. The outer Dsl exposes kindCase and clearKind next to the
 * e164Number, shortCode and extension properties. The shortCode function builds a standalone
 * ShortCode from a block, so the result can be assigned to the outer shortCode property.
 */
package com.google.type

object PhoneNumberKt {
  @kotlin.jvm.JvmName("_initializeshortCode")
  inline fun shortCode(block: com.google.type.PhoneNumberKt.ShortCodeKt.Dsl.() -> kotlin.Unit): com.google.type.PhoneNumber.ShortCode =
    com.google.type.PhoneNumberKt.ShortCodeKt.Dsl._create(com.google.type.PhoneNumber.ShortCode.newBuilder()).apply { block() }._build()

  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.PhoneNumber.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.PhoneNumber.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.PhoneNumber = _builder.build()

    // Reads the builder's current case on every access, so the value changes as soon as the block
    // sets or clears a field in the kind group.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    val kindCase: com.google.type.PhoneNumber.KindCase
      @kotlin.jvm.JvmSynthetic
      get() = _builder.getKindCase()

    // Clears whichever field of the kind group is set, after which kindCase reports the not-set
    // case.
    fun clearKind() {
      _builder.clearKind()
    }

    var e164Number: kotlin.String
      @JvmName("getE164Number")
      get() = _builder.getE164Number()
      @JvmName("setE164Number")
      set(value) {
        _builder.setE164Number(value)
      }
    fun clearE164Number() {
      _builder.clearE164Number()
    }
    // Lets callers tell an explicitly set e164Number apart from the default value the getter
    // returns when it is unset.
    fun hasE164Number(): kotlin.Boolean {
      return _builder.hasE164Number()
    }

    // The getter returns a ShortCode even when none is set, so check hasShortCode or kindCase
    // before treating it as present.
    var shortCode: com.google.type.PhoneNumber.ShortCode
      @JvmName("getShortCode")
      get() = _builder.getShortCode()
      @JvmName("setShortCode")
      set(value) {
        _builder.setShortCode(value)
      }
    fun clearShortCode() {
      _builder.clearShortCode()
    }
    fun hasShortCode(): kotlin.Boolean {
      return _builder.hasShortCode()
    }

    // extension has no has method here, so this DSL cannot tell an unset extension from one
    // explicitly set to its default value.
    var extension: kotlin.String
      @JvmName("getExtension")
      get() = _builder.getExtension()
      @JvmName("setExtension")
      set(value) {
        _builder.setExtension(value)
      }
    fun clearExtension() {
      _builder.clearExtension()
    }
  }

  /**
   * Holds the DSL for the nested ShortCode message, reached through PhoneNumberKt.shortCode. Its
   * Dsl carries ProtoDslMarker like the outer one, so inside a nested shortCode block the outer
   * PhoneNumber properties cannot be reached implicitly.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  object ShortCodeKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.google.type.PhoneNumber.ShortCode.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.google.type.PhoneNumber.ShortCode.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.google.type.PhoneNumber.ShortCode = _builder.build()

      var regionCode: kotlin.String
        @JvmName("getRegionCode")
        get() = _builder.getRegionCode()
        @JvmName("setRegionCode")
        set(value) {
          _builder.setRegionCode(value)
        }
      fun clearRegionCode() {
        _builder.clearRegionCode()
      }

      var number: kotlin.String
        @JvmName("getNumber")
        get() = _builder.getNumber()
        @JvmName("setNumber")
        set(value) {
          _builder.setNumber(value)
        }
      fun clearNumber() {
        _builder.clearNumber()
      }
    }
  }
}
