/*
 * Builds TrainOrder.Order messages by running a caller's block on an OrderKt.Dsl that wraps a new
 * builder, then calling build.
 */
@file:JvmName("OrderKtKt")
package proto.trainorder.v1

/**
 * Protobuf type `proto.trainorder.v1.Order`
 */
@kotlin.jvm.JvmName("_initializeorder")
fun order(block: proto.trainorder.v1.OrderKt.Dsl.() -> kotlin.Unit): proto.trainorder.v1.TrainOrder.Order =
  proto.trainorder.v1.OrderKt.Dsl._create(proto.trainorder.v1.TrainOrder.Order.newBuilder()).apply { block() }._build()
/**
 * Copies this order through toBuilder(), so the result differs from it only in the fields the
 * block changes.
 */
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainorder.v1.TrainOrder.Order.copy(block: proto.trainorder.v1.OrderKt.Dsl.() -> kotlin.Unit): proto.trainorder.v1.TrainOrder.Order =
  proto.trainorder.v1.OrderKt.Dsl._create(this.toBuilder()).apply { block() }._build()
