/*
 * localizedText starts from a new, empty builder, and copy starts from the receiver's toBuilder().
 * Both run the block against the DSL and return a newly built LocalizedText, leaving any existing
 * message untouched.
 */
@file:JvmName("LocalizedTextKtKt")

package com.google.type

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializelocalizedText")
inline fun localizedText(block: com.google.type.LocalizedTextKt.Dsl.() -> kotlin.Unit): com.google.type.LocalizedText =
  com.google.type.LocalizedTextKt.Dsl._create(com.google.type.LocalizedText.newBuilder()).apply { block() }._build()
inline fun com.google.type.LocalizedText.copy(block: com.google.type.LocalizedTextKt.Dsl.() -> kotlin.Unit): com.google.type.LocalizedText =
  com.google.type.LocalizedTextKt.Dsl._create(this.toBuilder()).apply { block() }._build()
