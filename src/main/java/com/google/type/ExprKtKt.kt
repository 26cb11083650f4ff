/*
 * expr runs the caller's block against a Dsl over a fresh builder, and copy runs it over a builder
 * seeded from an existing Expr. Both then build the result, and copy leaves its receiver unchanged
 * because toBuilder starts a separate builder.
 */
@file:JvmName("ExprKtKt")

package com.google.type

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializeexpr")
inline fun expr(block: com.google.type.ExprKt.Dsl.() -> kotlin.Unit): com.google.type.Expr =
  com.google.type.ExprKt.Dsl._create(com.google.type.Expr.newBuilder()).apply { block() }._build()
inline fun com.google.type.Expr.copy(block: com.google.type.ExprKt.Dsl.() -> kotlin.Unit): com.google.type.Expr =
  com.google.type.ExprKt.Dsl._create(this.toBuilder()).apply { block() }._build()
