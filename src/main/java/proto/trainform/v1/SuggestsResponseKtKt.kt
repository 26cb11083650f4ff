/*
 * Top-level builders for SuggestsResponse: suggestsResponse starts from an empty builder, copy
 * starts from an existing message, and both run the block on a SuggestsResponseKt.Dsl before
 * building.
 */
@file:JvmName("SuggestsResponseKtKt")
package proto.trainform.v1

/**
 * Protobuf type `proto.trainform.v1.SuggestsResponse`
 */
@kotlin.jvm.JvmName("_initializesuggestsResponse")
fun suggestsResponse(block: proto.trainform.v1.SuggestsResponseKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.Suggests.SuggestsResponse =
  proto.trainform.v1.SuggestsResponseKt.Dsl._create(proto.trainform.v1.Suggests.SuggestsResponse.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainform.v1.Suggests.SuggestsResponse.copy(block: proto.trainform.v1.SuggestsResponseKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.Suggests.SuggestsResponse =
  proto.trainform.v1.SuggestsResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
