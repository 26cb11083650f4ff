package proto.trainform.v1

/**
 * Kotlin DSL over a PriceCalendarResponse.Builder whose two string-to-Long map fields, forward and
 * backward, are exposed as DslMap views. Reads go through a view built from the builder's map,
 * while writes go through extension functions on DslMap that call the matching builder method. The
 * proxy type argument tells the two maps apart at compile time, so forward.put reaches putForward
 * and backward.put reaches putBackward.
 */
public object PriceCalendarResponseKt {
  @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PriceCalendar.PriceCalendarResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PriceCalendar.PriceCalendarResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PriceCalendar.PriceCalendarResponse = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class ForwardProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current map anew, so the view shows whatever the lambda has
      * written up to that point.
      */
     public val forward: com.google.protobuf.kotlin.DslMap<
      kotlin.String,
      kotlin.Long,
      ForwardProxy
    >
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getForwardMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getForwardMap()
      )
    /**
     * The JvmName is required because the forward and backward put overloads differ only in their
     * proxy type argument, which erasure removes; without distinct names the two would clash on
     * the JVM.
     */
    @kotlin.jvm.JvmName("putForward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, ForwardProxy>.put(
      key: kotlin.String,
      value: kotlin.Long
    ) {
       // Follows protobuf map semantics, where putting an existing key replaces its value:
       // put("a", 1L) followed by put("a", 2L) leaves a single entry, a=2.
       _builder.putForward(key, value)
     }
    /**
     * Inline operator, so forward[key] = value compiles down to the same put call.
     */
    @kotlin.jvm.JvmName("setForward")
    public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, ForwardProxy>.set(
      key: kotlin.String,
      value: kotlin.Long
    ) {
       put(key, value)
     }
    @kotlin.jvm.JvmName("removeForward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, ForwardProxy>.remove(key: kotlin.String) {
       _builder.removeForward(key)
     }

    /**
     * Copies each entry of map into the field; keys that are already present take the new value.
     */
    @kotlin.jvm.JvmName("putAllForward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, ForwardProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Long>) {
       _builder.putAllForward(map)
     }
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class BackwardProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Mirrors forward exactly, but every mutation routes to the backward builder methods.
      */
     public val backward: com.google.protobuf.kotlin.DslMap<
      kotlin.String,
      kotlin.Long,
      BackwardProxy
    >
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getBackwardMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getBackwardMap()
      )
    @kotlin.jvm.JvmName("putBackward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, BackwardProxy>.put(
      key: kotlin.String,
      value: kotlin.Long
    ) {
       _builder.putBackward(key, value)
     }
    @kotlin.jvm.JvmName("setBackward")
    public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, BackwardProxy>.set(
      key: kotlin.String,
      value: kotlin.Long
    ) {
       put(key, value)
     }
    @kotlin.jvm.JvmName("removeBackward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, BackwardProxy>.remove(key: kotlin.String) {
       _builder.removeBackward(key)
     }

    @kotlin.jvm.JvmName("putAllBackward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, BackwardProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Long>) {
       _builder.putAllBackward(map)
     }

    /**
     * Empties only the backward map; forward keeps its entries.
     */
    @kotlin.jvm.JvmName("clearBackward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, BackwardProxy>.clear() {
      _builder.clearBackward()
    }

    /**
     * Empties only the forward map; backward keeps its entries.
     */
    @kotlin.jvm.JvmName("clearForward")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, ForwardProxy>.clear() {
      _builder.clearForward()
    }
  }
}
