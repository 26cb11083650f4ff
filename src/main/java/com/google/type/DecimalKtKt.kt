/*
 * decimal builds a Decimal from an empty builder and copy builds one from the receiver's builder.
 * The hyphenated JvmName keeps the builder function out of reach from Java.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializedecimal")
public inline fun decimal(block: com.google.type.DecimalKt.Dsl.() -> kotlin.Unit): com.google.type.Decimal =
  com.google.type.DecimalKt.Dsl._create(com.google.type.Decimal.newBuilder()).apply { block() }._build()
public inline fun com.google.type.Decimal.copy(block: com.google.type.DecimalKt.Dsl.() -> kotlin.Unit): com.google.type.Decimal =
  com.google.type.DecimalKt.Dsl._create(this.toBuilder()).apply { block() }._build()
