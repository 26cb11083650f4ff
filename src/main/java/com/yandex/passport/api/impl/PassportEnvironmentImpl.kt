/*
 * Gives each passport environment a fixed integer and carries it across parcels as that integer
 * alone, so writeToParcel and CREATOR must agree on a single int. Reading back goes through
 * from(Int), which falls back to PRODUCTION for any integer not listed. from(PassportEnvironment)
 * reuses an instance that already is this enum, and fromAccountName picks the environment from a
 * login's domain suffix instead.
 */
package com.yandex.passport.api.impl

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportEnvironment

/**
 * The parcelable form of [PassportEnvironment] that the SDK keeps and hands out.
 */
enum class PassportEnvironmentImpl(override val integer: Int) : PassportEnvironment, Parcelable {
    /**
     * These integers are what gets written to parcels, so changing one makes earlier parcels read
     * back as another entry or as PRODUCTION.
     */
    PRODUCTION(1),
    TEAM_PRODUCTION(2),
    TESTING(3),
    TEAM_TESTING(4),
    RC(5);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(integer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassportEnvironmentImpl> = object : Parcelable.Creator<PassportEnvironmentImpl> {
            // For example, a parcel holding 4 gives TEAM_TESTING, and one holding 9 gives
            // PRODUCTION.
            override fun createFromParcel(parcel: Parcel): PassportEnvironmentImpl = from(parcel.readInt())

            override fun newArray(size: Int): Array<PassportEnvironmentImpl?> = arrayOfNulls(size)
        }

        /**
         * Unknown integers give PRODUCTION.
         */
        @JvmStatic
        fun from(integer: Int): PassportEnvironmentImpl = values().find { it.integer == integer } ?: PRODUCTION

        @JvmStatic
        fun from(environment: PassportEnvironment): PassportEnvironmentImpl =
            environment as? PassportEnvironmentImpl ?: from(environment.integer)

        /**
         * Team accounts are named "login@yandex-team.ru"; every other login is a production one.
         */
        @JvmStatic
        fun fromAccountName(login: String?): PassportEnvironmentImpl =
            if (login != null && login.endsWith("@yandex-team.ru", ignoreCase = true)) TEAM_PRODUCTION else PRODUCTION
    }
}
