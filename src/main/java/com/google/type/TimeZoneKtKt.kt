/*
 * Builds TimeZone messages by running a Dsl block against a builder, then calling _build.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializetimeZone")
public inline fun timeZone(block: TimeZoneKt.Dsl.() -> Unit): TimeZone =
  TimeZoneKt.Dsl._create(TimeZone.newBuilder()).apply { block() }._build()
/**
 * The receiver stays unchanged, because the block edits a builder copied from it.
 */
public inline fun TimeZone.copy(block: TimeZoneKt.Dsl.() -> Unit): TimeZone =
  TimeZoneKt.Dsl._create(this.toBuilder()).apply { block() }._build()
