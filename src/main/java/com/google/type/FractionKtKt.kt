/*
 * fraction builds from an empty builder, while copy starts from this.toBuilder(). For example, a
 * Fraction of 1 over 3 passed through copy { denominator = 4 } yields 1 over 4, and the receiver
 * still holds 1 over 3.
 */
@file:JvmName("FractionKtKt")

package com.google.type

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializefraction")
inline fun fraction(block: com.google.type.FractionKt.Dsl.() -> kotlin.Unit): com.google.type.Fraction =
  com.google.type.FractionKt.Dsl._create(com.google.type.Fraction.newBuilder()).apply { block() }._build()
inline fun com.google.type.Fraction.copy(block: com.google.type.FractionKt.Dsl.() -> kotlin.Unit): com.google.type.Fraction =
  com.google.type.FractionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
