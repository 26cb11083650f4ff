/*
 * Kotlin DSL wrapper over a PriceCalendarRequest.Builder that holds two string point keys. Each
 * property reads and writes the builder directly, so a value set earlier in the lambda is visible
 * to later reads before _build is called.
 */
package proto.trainform.v1

public object PriceCalendarRequestKt {
  @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PriceCalendar.PriceCalendarRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PriceCalendar.PriceCalendarRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PriceCalendar.PriceCalendarRequest = _builder.build()

    /**
     * Kotlin's non-null String type keeps null from reaching the builder setter, for both keys.
     */
    public var pointKeyFrom: kotlin.String
      @JvmName("getPointKeyFrom")
      get() = _builder.getPointKeyFrom()
      @JvmName("setPointKeyFrom")
      set(value) {
        _builder.setPointKeyFrom(value)
      }
    public fun clearPointKeyFrom() {
      _builder.clearPointKeyFrom()
    }

    public var pointKeyTo: kotlin.String
      @JvmName("getPointKeyTo")
      get() = _builder.getPointKeyTo()
      @JvmName("setPointKeyTo")
      set(value) {
        _builder.setPointKeyTo(value)
      }
    public fun clearPointKeyTo() {
      _builder.clearPointKeyTo()
    }
  }
}
