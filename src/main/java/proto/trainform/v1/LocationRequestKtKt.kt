/*
 * Top-level entry points that build or copy a LocationRequest through its DSL, plus a nullable
 * reader for the coordinates field.
 */
package proto.trainform.v1

import com.google.type.LatLng

inline fun locationRequest(block: LocationRequestKt.Dsl.() -> Unit): Location.LocationRequest =
  LocationRequestKt.Dsl._create(Location.LocationRequest.newBuilder()).apply { block() }._build()
inline fun Location.LocationRequest.copy(block: LocationRequestKt.Dsl.() -> Unit): Location.LocationRequest =
  LocationRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when hasCoordinates() is false, rather than the default LatLng that the plain
 * getter would give.
 */
public val Location.LocationRequestOrBuilder.coordinatesOrNull: LatLng?
  get() = if (hasCoordinates()) getCoordinates() else null
