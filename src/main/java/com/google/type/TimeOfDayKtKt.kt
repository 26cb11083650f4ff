/*
 * Builds TimeOfDay messages through a Dsl block over a new or copied builder.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializetimeOfDay")
public inline fun timeOfDay(block: TimeOfDayKt.Dsl.() -> Unit): TimeOfDay =
  TimeOfDayKt.Dsl._create(TimeOfDay.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder(), so only fields the block assigns or clears differ from the receiver.
 */
public inline fun TimeOfDay.copy(block: TimeOfDayKt.Dsl.() -> Unit): TimeOfDay =
  TimeOfDayKt.Dsl._create(this.toBuilder()).apply { block() }._build()
