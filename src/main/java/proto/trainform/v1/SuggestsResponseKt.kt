/*
 * Kotlin builder DSL for SuggestsResponse, whose one field is the repeated suggests list. A Dsl
 * wraps a SuggestsResponse builder: the factory functions create it with _create, the caller's
 * block mutates it, and _build produces the message. Reading suggests gives a DslList view of the
 * builder's list. The extension functions on DslList<Suggest, SuggestsProxy> send add, addAll, set
 * and clear straight to the builder, so each list edit changes the builder in place.
 */
package proto.trainform.v1

/**
 * Protobuf type `proto.trainform.v1.SuggestsResponse`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object SuggestsResponseKt {
  /**
   * The private constructor means every instance comes from _create, and it always wraps the
   * builder passed in.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: proto.trainform.v1.Suggests.SuggestsResponse.Builder
  ) {
    /**
     * The companion holds the only way to create a Dsl, because the constructor is private.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: proto.trainform.v1.Suggests.SuggestsResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state, so every edit made in the block before this call is
     * included.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): proto.trainform.v1.Suggests.SuggestsResponse = _builder.build()

    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     */
     public val suggests: com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>
      /**
       * Each read wraps the builder's current list in a new DslList, and the extensions below act
       * on the builder, not on the wrapper.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSuggestsList()
      )
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     * @param value The suggests to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSuggests")
    public fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.add(value: proto.trainform.v1.Suggests.Suggest) {
      // Appends one element after the existing ones in the builder's list.
      _builder.addSuggests(value)
    }
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     * @param value The suggests to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSuggests")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.plusAssign(value: proto.trainform.v1.Suggests.Suggest) {
      // Makes `suggests += x` work and delegates to add, so both forms behave the same.
      add(value)
    }
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     * @param values The suggests to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSuggests")
    public fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.addAll(values: kotlin.collections.Iterable<proto.trainform.v1.Suggests.Suggest>) {
      // Appends every element of values in iteration order after the existing ones.
      _builder.addAllSuggests(values)
    }
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     * @param values The suggests to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSuggests")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.plusAssign(values: kotlin.collections.Iterable<proto.trainform.v1.Suggests.Suggest>) {
      // Makes `suggests += list` work by delegating to addAll.
      addAll(values)
    }
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     * @param index The index to set the value at.
     * @param value The suggests to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSuggests")
    public operator fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.set(index: kotlin.Int, value: proto.trainform.v1.Suggests.Suggest) {
      // Replaces the element at index, which must refer to an element already in the list.
      _builder.setSuggests(index, value)
    }
    /**
     * `repeated .com.trainform.v1.Suggest suggests = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSuggests")
    public fun com.google.protobuf.kotlin.DslList<proto.trainform.v1.Suggests.Suggest, SuggestsProxy>.clear() {
      // Removes all elements from the builder's suggests list.
      _builder.clearSuggests()
    }

    /**
     * Used as a type tag in DslList<Suggest, SuggestsProxy>, so the extension functions above
     * apply only to this field's list.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class SuggestsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
