/*
 * Wraps a LocationResponse.Builder so that a Kotlin lambda can set its fields as properties.
 * _create binds the builder, each property write in the lambda goes straight into it, and _build
 * turns it into the message. The two internal methods are PublishedApi so that the inline
 * locationResponse and copy functions can call them from outside this class.
 */
package proto.trainform.v1

public object LocationResponseKt {
  @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Location.LocationResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Location.LocationResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Location.LocationResponse = _builder.build()

    public var clientSettlementGeoid: kotlin.Int
      @JvmName("getClientSettlementGeoid")
      get() = _builder.getClientSettlementGeoid()
      @JvmName("setClientSettlementGeoid")
      set(value) {
        _builder.setClientSettlementGeoid(value)
      }
    public fun clearClientSettlementGeoid() {
      _builder.clearClientSettlementGeoid()
    }

     public var trainPoint: proto.trainform.v1.Suggests.Suggest
      @JvmName("getTrainPoint")
      get() = _builder.getTrainPoint()
      @JvmName("setTrainPoint")
      set(value) {
        _builder.setTrainPoint(value)
      }
    public fun clearTrainPoint() {
      _builder.clearTrainPoint()
    }
    /**
     * @return Whether the trainPoint field is set.
     */
    public fun hasTrainPoint(): kotlin.Boolean {
      return _builder.hasTrainPoint()
    }
    /**
     * Delegates to the top-level OrBuilder extension on the wrapped builder, so it yields null
     * rather than a default Suggest when trainPoint is unset.
     */
    public val LocationResponseKt.Dsl.trainPointOrNull: proto.trainform.v1.Suggests.Suggest?
      get() = this._builder.trainPointOrNull
  }
}
