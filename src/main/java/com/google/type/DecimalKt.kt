/*
 * Exposes the single string field of a Decimal through a DSL that writes straight into the wrapped
 * builder. _build produces the message after the block runs.
 */
package com.google.type

public object DecimalKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.google.type.Decimal.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Decimal.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Decimal {
      val _msg = _builder.build()
      return _msg
    }

     /**
      * No parsing or checking happens here, and the text is passed to the builder unchanged.
      */
     public var value: kotlin.String
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
