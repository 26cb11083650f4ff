/*
 * Factory functions for TrainOrderListRequest: the caller's block sets fields such as page on a
 * TrainOrderListRequestKt.Dsl, and the wrapped builder's build() produces the returned message.
 */
@file:JvmName("TrainOrderListRequestKtKt")
package proto.trainorder.v1

/**
 * ```
 * Запрос на получение списка заявок на поезд
 * ```
 *
 * Protobuf type `proto.trainorder.v1.TrainOrderListRequest`
 */
@kotlin.jvm.JvmName("_initializetrainOrderListRequest")
fun trainOrderListRequest(block: proto.trainorder.v1.TrainOrderListRequestKt.Dsl.() -> kotlin.Unit): proto.trainorder.v1.TrainOrder.TrainOrderListRequest =
  proto.trainorder.v1.TrainOrderListRequestKt.Dsl._create(proto.trainorder.v1.TrainOrder.TrainOrderListRequest.newBuilder()).apply { block() }._build()
/**
 * Unlike trainOrderListRequest, this function gets its builder from toBuilder(), so the block
 * edits a copy of this request's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainorder.v1.TrainOrder.TrainOrderListRequest.copy(block: proto.trainorder.v1.TrainOrderListRequestKt.Dsl.() -> kotlin.Unit): proto.trainorder.v1.TrainOrder.TrainOrderListRequest =
  proto.trainorder.v1.TrainOrderListRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
