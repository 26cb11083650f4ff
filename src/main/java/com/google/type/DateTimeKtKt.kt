/*
 * dateTime builds from a new builder and copy starts from the receiver's values. Each OrNull
 * getter returns null unless its oneof member is the one set, so at most one of the two is
 * non-null.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializedateTime")
public inline fun dateTime(block: com.google.type.DateTimeKt.Dsl.() -> kotlin.Unit): com.google.type.DateTime =
  com.google.type.DateTimeKt.Dsl._create(com.google.type.DateTime.newBuilder()).apply { block() }._build()
public inline fun com.google.type.DateTime.copy(block: com.google.type.DateTimeKt.Dsl.() -> kotlin.Unit): com.google.type.DateTime =
  com.google.type.DateTimeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
public val com.google.type.DateTimeOrBuilder.timeZoneOrNull: com.google.type.TimeZone?
  get() = if (hasTimeZone()) getTimeZone() else null

public val com.google.type.DateTimeOrBuilder.utcOffsetOrNull: com.google.protobuf.Duration?
  get() = if (hasUtcOffset()) getUtcOffset() else null
