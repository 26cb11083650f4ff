/*
 * locationResponse starts from an empty builder, while copy starts from toBuilder() of the
 * receiver, so copy keeps every field the lambda does not touch and leaves the original message
 * unchanged.
 */
package proto.trainform.v1

inline fun locationResponse(block: LocationResponseKt.Dsl.() -> Unit): Location.LocationResponse =
  LocationResponseKt.Dsl._create(Location.LocationResponse.newBuilder()).apply { block() }._build()
inline fun Location.LocationResponse.copy(block: LocationResponseKt.Dsl.() -> Unit): Location.LocationResponse =
  LocationResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
public val Location.LocationResponseOrBuilder.trainPointOrNull: proto.trainform.v1.Suggests.Suggest?
  get() = if (hasTrainPoint()) getTrainPoint() else null
