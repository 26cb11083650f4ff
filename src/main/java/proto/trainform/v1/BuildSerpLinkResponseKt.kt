/*
 * Kotlin builder DSL for SerpLink.BuildSerpLinkResponse, which carries a single string field,
 * serpLink. New messages start from an empty builder and copy starts from toBuilder() of an
 * existing message. In both cases the caller's block edits the builder through Dsl before build()
 * is called.
 */
package proto.trainform.v1

/**
 * Fields the block leaves unset keep their proto defaults.
 */
@kotlin.jvm.JvmName("-initializebuildSerpLinkResponse")
@kotlin.PublishedApi
internal inline fun _initializebuildSerpLinkResponse(block: BuildSerpLinkResponseKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.SerpLink.BuildSerpLinkResponse = proto.trainform.v1.BuildSerpLinkResponseKt.Dsl._create(proto.trainform.v1.SerpLink.BuildSerpLinkResponse.newBuilder()).apply { block() }._build()
public object BuildSerpLinkResponseKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: proto.trainform.v1.SerpLink.BuildSerpLinkResponse.Builder,
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: proto.trainform.v1.SerpLink.BuildSerpLinkResponse.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): proto.trainform.v1.SerpLink.BuildSerpLinkResponse = _builder.build()

        /**
         * Reads and writes go directly to the builder, and there is no has-check for this string
         * field.
         */
        public var serpLink: kotlin.String
            @JvmName("getSerpLink")
            get() = _builder.getSerpLink()
            @JvmName("setSerpLink")
            set(value) {
                _builder.setSerpLink(value)
            }
        public fun clearSerpLink() {
            _builder.clearSerpLink()
        }
    }
}
/**
 * The receiver message is not modified; the result is a new message built from its copy.
 */
@kotlin.jvm.JvmSynthetic
public inline fun proto.trainform.v1.SerpLink.BuildSerpLinkResponse.copy(block: proto.trainform.v1.BuildSerpLinkResponseKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.SerpLink.BuildSerpLinkResponse =
    proto.trainform.v1.BuildSerpLinkResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
