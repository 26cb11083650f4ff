/*
 * Builds PostalAddress messages from a Dsl block, starting from an empty builder or, in copy, from
 * the receiver's values.
 */
package com.google.type

@kotlin.jvm.JvmName("-initializepostalAddress")
public inline fun postalAddress(block: PostalAddressKt.Dsl.() -> Unit): PostalAddress =
  PostalAddressKt.Dsl._create(PostalAddress.newBuilder()).apply { block() }._build()
public inline fun PostalAddress.copy(block: PostalAddressKt.Dsl.() -> Unit): PostalAddress =
  PostalAddressKt.Dsl._create(this.toBuilder()).apply { block() }._build()
