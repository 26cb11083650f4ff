/*
 * Kotlin DSL over a Suggests.Suggest.Builder that exposes the suggestion's enum type and its text
 * fields as mutable properties. Every getter and setter forwards to the wrapped builder, so the
 * lambda passed to suggest or copy edits one shared builder, which _build then turns into the
 * message.
 */
package proto.trainform.v1

public object SuggestKt {
  @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Suggests.Suggest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Suggests.Suggest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Suggests.Suggest = _builder.build()

     /**
      * Reading an enum number that SuggestType has no constant for gives UNRECOGNIZED; typeValue
      * returns the raw number instead.
      */
     public var type: proto.trainform.v1.Suggests.SuggestType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
    /**
     * Resets the stored number, so typeValue also reads 0 afterwards.
     */
    public fun clearType() {
      _builder.clearType()
    }

    /**
     * Writes the raw number without any check, so a value outside SuggestType is kept and is later
     * read back through type as UNRECOGNIZED.
     */
    public var typeValue: kotlin.Int
      @JvmName("getTypeValue")
      get() = _builder.getTypeValue()
      @JvmName("setTypeValue")
      set(value) {
        _builder.setTypeValue(value)
      }
    /**
     * Each string setter takes a non-null Kotlin String, so null never reaches the builder.
     */
    public var pointKey: kotlin.String
      @JvmName("getPointKey")
      get() = _builder.getPointKey()
      @JvmName("setPointKey")
      set(value) {
        _builder.setPointKey(value)
      }
    public fun clearPointKey() {
      _builder.clearPointKey()
    }

    public var slug: kotlin.String
      @JvmName("getSlug")
      get() = _builder.getSlug()
      @JvmName("setSlug")
      set(value) {
        _builder.setSlug(value)
      }
    public fun clearSlug() {
      _builder.clearSlug()
    }

    public var title: kotlin.String
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    public fun clearTitle() {
      _builder.clearTitle()
    }

    public var countryTitle: kotlin.String
      @JvmName("getCountryTitle")
      get() = _builder.getCountryTitle()
      @JvmName("setCountryTitle")
      set(value) {
        _builder.setCountryTitle(value)
      }
    public fun clearCountryTitle() {
      _builder.clearCountryTitle()
    }

    public var regionTitle: kotlin.String
      @JvmName("getRegionTitle")
      get() = _builder.getRegionTitle()
      @JvmName("setRegionTitle")
      set(value) {
        _builder.setRegionTitle(value)
      }
    public fun clearRegionTitle() {
      _builder.clearRegionTitle()
    }

    public var settlementTitle: kotlin.String
      @JvmName("getSettlementTitle")
      get() = _builder.getSettlementTitle()
      @JvmName("setSettlementTitle")
      set(value) {
        _builder.setSettlementTitle(value)
      }
    public fun clearSettlementTitle() {
      _builder.clearSettlementTitle()
    }
  }
}
