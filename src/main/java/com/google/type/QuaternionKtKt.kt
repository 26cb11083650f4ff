/*
 * Builds Quaternion messages from a Dsl block over a builder, then calls _build.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializequaternion")
public inline fun quaternion(block: QuaternionKt.Dsl.() -> Unit): Quaternion =
  QuaternionKt.Dsl._create(Quaternion.newBuilder()).apply { block() }._build()
/**
 * Components the block does not set keep the receiver's values.
 */
public inline fun Quaternion.copy(block: QuaternionKt.Dsl.() -> Unit): Quaternion =
  QuaternionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
