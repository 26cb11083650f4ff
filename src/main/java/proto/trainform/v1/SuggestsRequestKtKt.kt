/*
 * Entry points for building SuggestsRequest messages: each function wraps a builder in
 * SuggestsRequestKt.Dsl, runs the caller's block against it, then builds the result; the file
 * annotation sets the JVM class name that holds these top-level functions.
 */
@file:JvmName("SuggestsRequestKtKt")
package proto.trainform.v1

/**
 * ```
 * Запрос на получение списка подсказок для городов, станций, пунктов и пр.
 * ```
 *
 * Protobuf type `proto.trainform.v1.SuggestsRequest`
 */
@kotlin.jvm.JvmName("_initializesuggestsRequest")
fun suggestsRequest(block: proto.trainform.v1.SuggestsRequestKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.Suggests.SuggestsRequest =
  proto.trainform.v1.SuggestsRequestKt.Dsl._create(proto.trainform.v1.Suggests.SuggestsRequest.newBuilder()).apply { block() }._build()
/**
 * copy starts from toBuilder(), so any field the block leaves alone keeps this message's value in
 * the returned message.
 */
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainform.v1.Suggests.SuggestsRequest.copy(block: proto.trainform.v1.SuggestsRequestKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.Suggests.SuggestsRequest =
  proto.trainform.v1.SuggestsRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
