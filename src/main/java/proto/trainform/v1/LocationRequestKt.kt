/*
 * Kotlin builder DSL for Location.LocationRequest, whose single field, coordinates, is a LatLng
 * message. The initializer and the Dsl factory wrap a fresh builder, run the caller's block on it
 * and then build the message.
 */
package proto.trainform.v1

@kotlin.jvm.JvmName("-initializelocationRequest")
@kotlin.PublishedApi
internal inline fun _initializelocationRequest(block: LocationRequestKt.Dsl.() -> kotlin.Unit): proto.trainform.v1.Location.LocationRequest = proto.trainform.v1.LocationRequestKt.Dsl._create(proto.trainform.v1.Location.LocationRequest.newBuilder()).apply { block() }._build()
public object LocationRequestKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: proto.trainform.v1.Location.LocationRequest.Builder,
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: proto.trainform.v1.Location.LocationRequest.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): proto.trainform.v1.Location.LocationRequest = _builder.build()

        /**
         * Reading coordinates while unset returns protobuf's default LatLng, not null.
         * hasCoordinates tells the two cases apart.
         */
        public var coordinates: com.google.type.LatLng
            @JvmName("getCoordinates")
            get() = _builder.getCoordinates()
            @JvmName("setCoordinates")
            set(value) {
                _builder.setCoordinates(value)
            }
        public fun clearCoordinates() {
            _builder.clearCoordinates()
        }
        public fun hasCoordinates(): kotlin.Boolean {
            return _builder.hasCoordinates()
        }
        /**
         * Reads the builder's coordinatesOrNull, so callers inside the block can check for absence
         * without calling hasCoordinates.
         */
        public val Dsl.coordinatesOrNull: com.google.type.LatLng?
            get() = this._builder.coordinatesOrNull
    }
}
