/*
 * Builds PhoneNumber messages through a Dsl block: the Dsl wraps a builder, the block edits it,
 * and _build returns the result.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializephoneNumber")
public inline fun phoneNumber(block: PhoneNumberKt.Dsl.() -> Unit): PhoneNumber =
  PhoneNumberKt.Dsl._create(PhoneNumber.newBuilder()).apply { block() }._build()
public inline fun PhoneNumber.copy(block: PhoneNumberKt.Dsl.() -> Unit): PhoneNumber =
  PhoneNumberKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Yields null when hasShortCode() is false, so callers can tell an unset short code from a set
 * one.
 */
public val PhoneNumberOrBuilder.shortCodeOrNull: PhoneNumber.ShortCode?
  get() = if (hasShortCode()) getShortCode() else null

/**
 * Starts from toBuilder(), so fields the block leaves alone keep the receiver's values.
 */
public inline fun PhoneNumber.ShortCode.copy(block: PhoneNumberKt.ShortCodeKt.Dsl.() -> Unit):
    PhoneNumber.ShortCode =
  PhoneNumberKt.ShortCodeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
