@file:kotlin.jvm.JvmName("TrainOrderListResponseKtKt")

package proto.trainorder.v1

/**
 * Constructs a [TrainOrderListResponse] using the Kotlin DSL API.
 * @param block A lambda to configure the [TrainOrderListResponse].
 */
@kotlin.jvm.JvmName("_initializetrainOrderListResponse")
inline fun trainOrderListResponse(block: TrainOrderListResponseKt.Dsl.() -> Unit): proto.trainorder.v1.TrainOrder.TrainOrderListResponse =
  TrainOrderListResponseKt.Dsl._create(proto.trainorder.v1.TrainOrder.TrainOrderListResponse.newBuilder()).apply { block() }._build()
/**
 * Use the DSL to construct or modify instances of [TrainOrderListResponse].
 * @see TrainOrderListResponseKt
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun proto.trainorder.v1.TrainOrder.TrainOrderListResponse.copy(block: proto.trainorder.v1.TrainOrderListResponseKt.Dsl.() -> kotlin.Unit): proto.trainorder.v1.TrainOrder.TrainOrderListResponse =
  TrainOrderListResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
