/*
 * Builds Interval messages through the DSL. It also adds null-returning readers that work on both
 * a built Interval and its builder, since both implement IntervalOrBuilder.
 */
@file:JvmName("IntervalKtKt")

package com.google.type

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializeinterval")
inline fun interval(block: com.google.type.IntervalKt.Dsl.() -> kotlin.Unit): com.google.type.Interval =
  com.google.type.IntervalKt.Dsl._create(com.google.type.Interval.newBuilder()).apply { block() }._build()
/**
 * The copy's builder starts with the receiver's start and end times, so a block that sets only
 * endTime keeps the original startTime.
 */
inline fun com.google.type.Interval.copy(block: com.google.type.IntervalKt.Dsl.() -> kotlin.Unit): com.google.type.Interval =
  com.google.type.IntervalKt.Dsl._create(this.toBuilder()).apply { block() }._build()
// Null when the field is not set.
val com.google.type.IntervalOrBuilder.startTimeOrNull: com.google.protobuf.Timestamp?
  get() = if (hasStartTime()) getStartTime() else null
// Null when the field is not set.
val com.google.type.IntervalOrBuilder.endTimeOrNull: com.google.protobuf.Timestamp?
  get() = if (hasEndTime()) getEndTime() else null
