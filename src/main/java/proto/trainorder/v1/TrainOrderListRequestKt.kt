/*
 * Kotlin DSL over a TrainOrderListRequest builder. Its single field, page, is read from and
 * written to the builder directly. Instances come only from _create, and the DSL ends with _build.
 */
package proto.trainorder.v1

/**
 * ```
 * Запрос на получение списка заявок на поезд
 * ```
 *
 * Protobuf type `proto.trainorder.v1.TrainOrderListRequest`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object TrainOrderListRequestKt {
  /**
   * Private constructor: every Dsl wraps the builder handed to _create and changes it in place.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: proto.trainorder.v1.TrainOrder.TrainOrderListRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: proto.trainorder.v1.TrainOrder.TrainOrderListRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state, so calling it again after more changes gives a
     * different message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): proto.trainorder.v1.TrainOrder.TrainOrderListRequest = _builder.build()

    /**
     * `int32 page = 2;`
     */
    public var page: kotlin.Int
      @JvmName("getPage")
      get() = _builder.getPage()
      @JvmName("setPage")
      set(value) {
        _builder.setPage(value)
      }
    /**
     * `int32 page = 2;`
     */
    public fun clearPage() {
      // Resets page to the field's default value.
      _builder.clearPage()
    }
  }
}
