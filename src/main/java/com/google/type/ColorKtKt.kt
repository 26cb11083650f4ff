/*
 * color starts from an empty builder. copy starts from the receiver's builder, so fields the block
 * leaves alone keep their values. alphaOrNull maps an unset alpha to null.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializecolor")
public inline fun color(block: com.google.type.ColorKt.Dsl.() -> kotlin.Unit): com.google.type.Color =
  com.google.type.ColorKt.Dsl._create(com.google.type.Color.newBuilder()).apply { block() }._build()
public inline fun com.google.type.Color.copy(block: com.google.type.ColorKt.Dsl.() -> kotlin.Unit): com.google.type.Color =
  com.google.type.ColorKt.Dsl._create(this.toBuilder()).apply { block() }._build()
public val com.google.type.ColorOrBuilder.alphaOrNull: com.google.protobuf.FloatValue?
  get() = if (hasAlpha()) getAlpha() else null
