/*
 * Holds a latitude and longitude pair as a Parcelable value with value equality.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable

class PassportLatLng : Parcelable {
  val lat: Double
  val lon: Double
  constructor(
    lat: Double,
    lon: Double,
  ) {
    this.lat = lat
    this.lon = lon
  }
  override fun describeContents(): Int = 0
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PassportLatLng) {
      return false
    }
    // compareTo compares doubles so that NaN equals NaN and 0.0 differs from -0.0, matching
    // Double.hashCode in hashCode.
    return this.lat.compareTo(other.lat) == 0 && this.lon.compareTo(other.lon) == 0
  }
  override fun hashCode(): Int = 31 * lat.hashCode() + lon.hashCode()
  override fun toString(): String = "PassportLatLng(lat=$lat, lon=$lon)"
  /**
   * Writes lat then lon; createFromParcel reads them back in that same order, so the two must
   * change together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeDouble(lat)
    writeDouble(lon)
  }
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PassportLatLng> = object : Parcelable.Creator<PassportLatLng> {
      override fun createFromParcel(source: Parcel): PassportLatLng = PassportLatLng(source.readDouble(), source.readDouble())
      override fun newArray(size: Int): Array<PassportLatLng?> = arrayOfNulls(size)
    }
  }
}
