/*
 * Provides a DSL for Color messages in which each property reads and writes the wrapped builder
 * directly, and _build turns that builder into an immutable Color. Dsl instances come only from
 * _create, which the inline color and copy functions call, so callers never hold the builder
 * itself.
 */
package com.google.type

public object ColorKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.google.type.Color.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Color.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Color {
      val _msg = _builder.build()
      return _msg
    }

     public var red: kotlin.Float
      @JvmName("getRed")
      get() = _builder.getRed()
      @JvmName("setRed")
      set(value) {
        _builder.setRed(value)
      }
    public fun clearRed() {
      _builder.clearRed()
    }

     public var green: kotlin.Float
      @JvmName("getGreen")
      get() = _builder.getGreen()
      @JvmName("setGreen")
      set(value) {
        _builder.setGreen(value)
      }
    public fun clearGreen() {
      _builder.clearGreen()
    }

     public var blue: kotlin.Float
      @JvmName("getBlue")
      get() = _builder.getBlue()
      @JvmName("setBlue")
      set(value) {
        _builder.setBlue(value)
      }
    public fun clearBlue() {
      _builder.clearBlue()
    }

     /**
      * Alpha is a FloatValue message, so unlike red, green and blue it has presence. hasAlpha
      * tells an unset alpha apart from one set to zero.
      */
     public var alpha: com.google.protobuf.FloatValue
      @JvmName("getAlpha")
      get() = _builder.getAlpha()
      @JvmName("setAlpha")
      set(value) {
        _builder.setAlpha(value)
      }
    public fun clearAlpha() {
      _builder.clearAlpha()
    }
    public fun hasAlpha(): kotlin.Boolean {
      return _builder.hasAlpha()
    }

    /**
     * Returns null instead of a default FloatValue when alpha has not been set.
     */
    public val ColorKt.Dsl.alphaOrNull: com.google.protobuf.FloatValue?
      get() = _builder.alphaOrNull
  }
}
