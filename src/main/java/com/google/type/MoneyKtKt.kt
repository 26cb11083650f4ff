/*
 * money builds from an empty builder and copy from the receiver's toBuilder(), so any field the
 * block leaves alone keeps its earlier value.
 */
@file:JvmName("MoneyKtKt")

package com.google.type

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializemoney")
inline fun money(block: com.google.type.MoneyKt.Dsl.() -> kotlin.Unit): com.google.type.Money =
  com.google.type.MoneyKt.Dsl._create(com.google.type.Money.newBuilder()).apply { block() }._build()
inline fun com.google.type.Money.copy(block: com.google.type.MoneyKt.Dsl.() -> kotlin.Unit): com.google.type.Money =
  com.google.type.MoneyKt.Dsl._create(this.toBuilder()).apply { block() }._build()
