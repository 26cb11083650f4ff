/*
 * Builds a Date either from scratch or as a copy of an existing one, where the block changes only
 * the fields it assigns.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializedate")
public inline fun date(block: com.google.type.DateKt.Dsl.() -> kotlin.Unit): com.google.type.Date =
  com.google.type.DateKt.Dsl._create(com.google.type.Date.newBuilder()).apply { block() }._build()
public inline fun com.google.type.Date.copy(block: com.google.type.DateKt.Dsl.() -> kotlin.Unit): com.google.type.Date =
  com.google.type.DateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
