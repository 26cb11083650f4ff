package proto.trainform.v1

/**
 * ```
 * Запрос на получение списка подсказок для городов, станций, пунктов и пр.
 * ```
 *
 * Protobuf type `proto.trainform.v1.SuggestsRequest`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object SuggestsRequestKt {
  /**
   * Each property reads and writes the wrapped builder directly; the Dsl holds no state of its
   * own.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: proto.trainform.v1.Suggests.SuggestsRequest.Builder
  ) {
    /**
     * The private constructor means a Dsl exists only through _create, always wrapping a builder
     * the caller supplies.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: proto.trainform.v1.Suggests.SuggestsRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * PublishedApi lets the public inline copy reach this internal call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): proto.trainform.v1.Suggests.SuggestsRequest = _builder.build()

    /**
     * `string query = 1;`
     */
    public var query: kotlin.String
      @JvmName("getQuery")
      get() = _builder.getQuery()
      @JvmName("setQuery")
      set(value) {
        // The non-null String type keeps null away from the builder setter.
        _builder.setQuery(value)
      }
    /**
     * `string query = 1;`
     */
    public fun clearQuery() {
      _builder.clearQuery()
    }

    /**
     * `.com.trainform.v1.SuggestFieldType field_type = 2;`
     */
     public var fieldType: proto.trainform.v1.Suggests.SuggestFieldType
      /**
       * A stored number with no matching constant reads back as UNRECOGNIZED; fieldTypeValue gives
       * the raw number.
       */
      @JvmName("getFieldType")
      get() = _builder.getFieldType()
      @JvmName("setFieldType")
      set(value) {
        // Passing UNRECOGNIZED throws IllegalArgumentException; set an unlisted number through
        // fieldTypeValue instead.
        _builder.setFieldType(value)
      }
    /**
     * `.com.trainform.v1.SuggestFieldType field_type = 2;`
     */
     public var fieldTypeValue: kotlin.Int
          @JvmName("getFieldTypeValue")
          get() = _builder.getFieldTypeValue()
          @JvmName("setFieldTypeValue")
          set(value) {
            // Any Int is accepted here, even one that fieldType would report as UNRECOGNIZED.
            _builder.setFieldTypeValue(value)
          }
    /**
     * `.com.trainform.v1.SuggestFieldType field_type = 2;`
     */
    public fun clearFieldType() {
      _builder.clearFieldType()
    }

    /**
     * `int32 client_settlement_geoid = 3;`
     */
    public var clientSettlementGeoid: kotlin.Int
      @JvmName("getClientSettlementGeoid")
      get() = _builder.getClientSettlementGeoid()
      @JvmName("setClientSettlementGeoid")
      set(value) {
        _builder.setClientSettlementGeoid(value)
      }
    /**
     * `int32 client_settlement_geoid = 3;`
     */
    public fun clearClientSettlementGeoid() {
      _builder.clearClientSettlementGeoid()
    }

    /**
     * `int32 limit = 4;`
     */
    public var limit: kotlin.Int
      @JvmName("getLimit")
      get() = _builder.getLimit()
      @JvmName("setLimit")
      set(value) {
        // int32 with no range check here; 0 is the default, so setting 0 equals clearing.
        _builder.setLimit(value)
      }
    /**
     * `int32 limit = 4;`
     */
    public fun clearLimit() {
      _builder.clearLimit()
    }

    /**
     * ```
     * ключ до которого точки которую ищет пользователь
     * для port подсказок ключ схемы станции выбора, для остальных - ключ выбранной станции
     * ```
     *
     * `string other_point_key = 5;`
     */
    public var otherPointKey: kotlin.String
      @JvmName("getOtherPointKey")
      get() = _builder.getOtherPointKey()
      @JvmName("setOtherPointKey")
      set(value) {
        _builder.setOtherPointKey(value)
      }
    /**
     * ```
     * ключ до которого точки которую ищет пользователь
     * для port подсказок ключ схемы станции выбора, для остальных - ключ выбранной станции
     * ```
     *
     * `string other_point_key = 5;`
     */
    public fun clearOtherPointKey() {
      _builder.clearOtherPointKey()
    }
  }
}
