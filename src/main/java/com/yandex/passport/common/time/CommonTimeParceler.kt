/*
 * Writes a CommonTime to a Parcel as one long of milliseconds and reads it back.
 */
package com.yandex.passport.common.time

import android.os.Parcel

object CommonTimeParceler {
    fun CommonTime.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.toMillis())
    }

    fun create(parcel: Parcel) = CommonTime(millis = parcel.readLong())
}
