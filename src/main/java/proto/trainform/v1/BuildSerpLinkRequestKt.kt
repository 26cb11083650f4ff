/*
 * Kotlin builder DSL for SerpLink.BuildSerpLinkRequest protobuf messages. The initializer makes an
 * empty builder, wraps it in Dsl, runs the caller's block and then builds the message. copy
 * follows the same steps but starts from toBuilder() of an existing message. Every Dsl property
 * reads and writes straight through to the wrapped builder. The two string fields have only get,
 * set and clear, while the two Date fields also offer has-checks and OrNull accessors.
 */
package proto.trainform.v1

/**
 * The block starts from an empty builder, so any field it does not set keeps its proto default.
 */
@kotlin.jvm.JvmName("-initializebuildSerpLinkRequest")
@kotlin.PublishedApi
internal inline fun _initializebuildSerpLinkRequest(block: BuildSerpLinkRequestKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.SerpLink.BuildSerpLinkRequest = proto.trainform.v1.BuildSerpLinkRequestKt.Dsl._create(proto.trainform.v1.SerpLink.BuildSerpLinkRequest.newBuilder()).apply { block() }._build()
public object BuildSerpLinkRequestKt {
    // Dsl holds the only reference to its builder. Its constructor is private, so instances come
    // only from _create.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: proto.trainform.v1.SerpLink.BuildSerpLinkRequest.Builder,
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: proto.trainform.v1.SerpLink.BuildSerpLinkRequest.Builder): Dsl = Dsl(builder)
        }

        /**
         * This runs after the caller's block and turns the builder's accumulated state into an
         * immutable message.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): proto.trainform.v1.SerpLink.BuildSerpLinkRequest = _builder.build()

        /**
         * No hasSlugTo is offered, so a cleared value cannot be told apart from one set to the
         * default.
         */
        public var slugTo: kotlin.String
            @JvmName("getSlugTo")
            get() = _builder.getSlugTo()
            @JvmName("setSlugTo")
            set(value) {
                _builder.setSlugTo(value)
            }
        public fun clearSlugTo() {
            _builder.clearSlugTo()
        }

        /**
         * In protobuf-java, reading an unset message field returns the default instance, not null.
         * Use hasDateBackward or dateBackwardOrNull to detect absence.
         */
        public var dateBackward: com.google.type.Date
            @JvmName("getDateBackward")
            get() = _builder.getDateBackward()
            @JvmName("setDateBackward")
            set(value) {
                _builder.setDateBackward(value)
            }
        public fun clearDateBackward() {
            _builder.clearDateBackward()
        }
        public fun hasDateBackward(): kotlin.Boolean {
            return _builder.hasDateBackward()
        }
        /**
         * This resolves to the top-level OrBuilder extension below, because the Builder implements
         * BuildSerpLinkRequestOrBuilder.
         */
        public val Dsl.dateBackwardOrNull: com.google.type.Date?
            get() = this._builder.dateBackwardOrNull

        public var dateForward: com.google.type.Date
            @JvmName("getDateForward")
            get() = _builder.getDateForward()
            @JvmName("setDateForward")
            set(value) {
                _builder.setDateForward(value)
            }
        public fun clearDateForward() {
            _builder.clearDateForward()
        }
        public fun hasDateForward(): kotlin.Boolean {
            return _builder.hasDateForward()
        }
        public val Dsl.dateForwardOrNull: com.google.type.Date?
            get() = this._builder.dateForwardOrNull

        public var slugFrom: kotlin.String
            @JvmName("getSlugFrom")
            get() = _builder.getSlugFrom()
            @JvmName("setSlugFrom")
            set(value) {
                _builder.setSlugFrom(value)
            }
        public fun clearSlugFrom() {
            _builder.clearSlugFrom()
        }
    }
}
/**
 * toBuilder starts from the message's current fields, so the original stays unchanged. Only the
 * fields the block sets differ in the result.
 */
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainform.v1.SerpLink.BuildSerpLinkRequest.copy(block: proto.trainform.v1.BuildSerpLinkRequestKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.SerpLink.BuildSerpLinkRequest =
    proto.trainform.v1.BuildSerpLinkRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when the field is unset, otherwise the Date. It works on both messages and
 * builders.
 */
public val proto.trainform.v1.SerpLink.BuildSerpLinkRequestOrBuilder.dateBackwardOrNull: com.google.type.Date?
    get() = if (hasDateBackward()) getDateBackward() else null

/**
 * Same rule as dateBackwardOrNull, applied to the forward date.
 */
public val proto.trainform.v1.SerpLink.BuildSerpLinkRequestOrBuilder.dateForwardOrNull: com.google.type.Date?
    get() = if (hasDateForward()) getDateForward() else null
