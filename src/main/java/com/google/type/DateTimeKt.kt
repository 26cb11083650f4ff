/*
 * Wraps a DateTime builder in a DSL whose properties read and write the builder directly, and
 * _build produces the immutable message once the block has run. The date and time fields are plain
 * Ints. timeZone and utcOffset are message fields that share one oneof, which timeOffsetCase and
 * clearTimeOffset expose.
 */
package com.google.type

public object DateTimeKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.google.type.DateTime.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.DateTime.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.DateTime {
      val _msg = _builder.build()
      return _msg
    }

     /**
      * Plain Int fields have no presence, so a cleared field reads back as 0, the same as one set
      * to 0.
      */
     public var year: kotlin.Int
      @JvmName("getYear")
      get() = _builder.getYear()
      @JvmName("setYear")
      set(value) {
        _builder.setYear(value)
      }
    public fun clearYear() {
      _builder.clearYear()
    }

     public var month: kotlin.Int
      @JvmName("getMonth")
      get() = _builder.getMonth()
      @JvmName("setMonth")
      set(value) {
        _builder.setMonth(value)
      }
    public fun clearMonth() {
      _builder.clearMonth()
    }

     public var day: kotlin.Int
      @JvmName("getDay")
      get() = _builder.getDay()
      @JvmName("setDay")
      set(value) {
        _builder.setDay(value)
      }
    public fun clearDay() {
      _builder.clearDay()
    }

     public var hours: kotlin.Int
      @JvmName("getHours")
      get() = _builder.getHours()
      @JvmName("setHours")
      set(value) {
        _builder.setHours(value)
      }
    public fun clearHours() {
      _builder.clearHours()
    }

     public var minutes: kotlin.Int
      @JvmName("getMinutes")
      get() = _builder.getMinutes()
      @JvmName("setMinutes")
      set(value) {
        _builder.setMinutes(value)
      }
    public fun clearMinutes() {
      _builder.clearMinutes()
    }

     public var seconds: kotlin.Int
      @JvmName("getSeconds")
      get() = _builder.getSeconds()
      @JvmName("setSeconds")
      set(value) {
        _builder.setSeconds(value)
      }
    public fun clearSeconds() {
      _builder.clearSeconds()
    }

     public var nanos: kotlin.Int
      @JvmName("getNanos")
      get() = _builder.getNanos()
      @JvmName("setNanos")
      set(value) {
        _builder.setNanos(value)
      }
    public fun clearNanos() {
      _builder.clearNanos()
    }

     /**
      * Assigning timeZone replaces any utcOffset because both belong to the same oneof.
      * hasTimeZone is true only while timeZone is the active case.
      */
     public var timeZone: com.google.type.TimeZone
      @JvmName("getTimeZone")
      get() = _builder.getTimeZone()
      @JvmName("setTimeZone")
      set(value) {
        _builder.setTimeZone(value)
      }
    public fun clearTimeZone() {
      _builder.clearTimeZone()
    }
    public fun hasTimeZone(): kotlin.Boolean {
      return _builder.hasTimeZone()
    }

     /**
      * Assigning utcOffset likewise clears timeZone. A zero Duration set here still counts as
      * present, so hasUtcOffset stays true.
      */
     public var utcOffset: com.google.protobuf.Duration
      @JvmName("getUtcOffset")
      get() = _builder.getUtcOffset()
      @JvmName("setUtcOffset")
      set(value) {
        _builder.setUtcOffset(value)
      }
    public fun clearUtcOffset() {
      _builder.clearUtcOffset()
    }
    public fun hasUtcOffset(): kotlin.Boolean {
      return _builder.hasUtcOffset()
    }

     /**
      * Reports which offset member is currently set, or the not-set case when neither has been
      * assigned.
      */
     public val timeOffsetCase: com.google.type.DateTime.TimeOffsetCase
      @JvmName("getTimeOffsetCase")
      get() = _builder.getTimeOffsetCase()

    /**
     * Clears whichever of timeZone or utcOffset is active, without the caller needing to know
     * which one it is.
     */
    public fun clearTimeOffset() {
      _builder.clearTimeOffset()
    }
  }
}
