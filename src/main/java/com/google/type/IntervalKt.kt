/*
 * Kotlin DSL over Interval.Builder for two Timestamp fields, each with a setter, a clear, a has
 * check and a nullable view. The OrNull properties rely on the IntervalOrBuilder extensions in
 * IntervalKtKt, which check hasStartTime or hasEndTime first. As a result, an unset field reads as
 * null instead of as the default Timestamp that the plain getter returns.
 */
package com.google.type

object IntervalKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.Interval.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Interval.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Interval = _builder.build()

    /**
     * The getter returns a Timestamp even when the field is unset, so use hasStartTime or
     * startTimeOrNull to tell an unset field from one that was set.
     */
    var startTime: com.google.protobuf.Timestamp
      @JvmName("getStartTime")
      get() = _builder.getStartTime()
      @JvmName("setStartTime")
      set(value) {
        _builder.setStartTime(value)
      }
    fun clearStartTime() {
      _builder.clearStartTime()
    }
    fun hasStartTime(): kotlin.Boolean {
      return _builder.hasStartTime()
    }
    /**
     * The start time, or null when it is not set.
     */
    val IntervalKt.Dsl.startTimeOrNull: com.google.protobuf.Timestamp?
      get() = _builder.startTimeOrNull

    /**
     * Follows the same pattern as startTime: after clearEndTime, hasEndTime is false and
     * endTimeOrNull is null.
     */
    var endTime: com.google.protobuf.Timestamp
      @JvmName("getEndTime")
      get() = _builder.getEndTime()
      @JvmName("setEndTime")
      set(value) {
        _builder.setEndTime(value)
      }
    fun clearEndTime() {
      _builder.clearEndTime()
    }
    fun hasEndTime(): kotlin.Boolean {
      return _builder.hasEndTime()
    }
    /**
     * The end time, or null when it is not set.
     */
    val IntervalKt.Dsl.endTimeOrNull: com.google.protobuf.Timestamp?
      get() = _builder.endTimeOrNull
  }
}
