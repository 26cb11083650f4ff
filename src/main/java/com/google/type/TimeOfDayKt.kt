package com.google.type

/**
 * The setters do not check ranges. Out-of-range hours, minutes, seconds or nanos are stored and
 * built exactly as given.
 */
public object TimeOfDayKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: TimeOfDay.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: TimeOfDay.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): TimeOfDay = _builder.build()

    /**
     * <pre>
     * Hours of day in 24 hour format. Should be from 0 to 23. An API may choose
     * to allow the value "24:00:00" for scenarios like business closing time.
     * </pre>
     */
    public var hours: kotlin.Int
      @JvmName("getHours")
      get() = _builder.getHours()
      @JvmName("setHours")
      set(value) {
        // 24 is stored like any other Int. Whether "24:00:00" is allowed is left to the API that
        // reads the message.
        _builder.setHours(value)
      }
    /**
     * <pre>
     * Hours of day in 24 hour format. Should be from 0 to 23. An API may choose
     * to allow the value "24:00:00" for scenarios like business closing time.
     * </pre>
     */
    public fun clearHours() {
      _builder.clearHours()
    }

    /**
     * <pre>
     * Minutes of hour of day. Must be from 0 to 59.
     * </pre>
     */
    public var minutes: kotlin.Int
      @JvmName("getMinutes")
      get() = _builder.getMinutes()
      @JvmName("setMinutes")
      set(value) {
        _builder.setMinutes(value)
      }
    /**
     * <pre>
     * Minutes of hour of day. Must be from 0 to 59.
     * </pre>
     */
    public fun clearMinutes() {
      _builder.clearMinutes()
    }

    /**
     * <pre>
     * Seconds of minutes of the time. Must normally be from 0 to 59. An API may
     * allow the value 60 if it allows leap-seconds.
     * </pre>
     */
    public var seconds: kotlin.Int
      @JvmName("getSeconds")
      get() = _builder.getSeconds()
      @JvmName("setSeconds")
      set(value) {
        // 60 is stored like any other Int. Treating it as a leap second is up to the consumer.
        _builder.setSeconds(value)
      }
    /**
     * <pre>
     * Seconds of minutes of the time. Must normally be from 0 to 59. An API may
     * allow the value 60 if it allows leap-seconds.
     * </pre>
     */
    public fun clearSeconds() {
      _builder.clearSeconds()
    }

    /**
     * <pre>
     * Fractions of seconds in nanoseconds. Must be from 0 to 999,999,999.
     * </pre>
     */
    public var nanos: kotlin.Int
      @JvmName("getNanos")
      get() = _builder.getNanos()
      @JvmName("setNanos")
      set(value) {
        // For example, 17:30:05.25 is hours = 17, minutes = 30, seconds = 5, nanos = 250,000,000.
        _builder.setNanos(value)
      }
    /**
     * <pre>
     * Fractions of seconds in nanoseconds. Must be from 0 to 999,999,999.
     * </pre>
     */
    public fun clearNanos() {
      _builder.clearNanos()
    }
  }
}
