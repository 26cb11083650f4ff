/*
 * Holds the immutable, parcelable state of the phone-binding flow: login properties, an optional
 * track id and phone number, the DomikResult of the signed-in account and a native-to-browser auth
 * flag. Uid, environment, account and master token are not stored but read on demand from
 * properties and domikResult. Each step gets a new instance through copyWith and the with*
 * helpers, and toAuthTrack turns the state into an AuthTrack. Parceling writes the fields in a
 * fixed order that CREATOR reads back in the same order.
 */
package com.yandex.passport.internal.ui.bind_phone

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult

class BindPhoneTrack
internal constructor(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val phoneNumber: String?,
    val domikResult: DomikResult,
    val isNativeToBrowserAuthRequested: Boolean
) : BaseTrack(properties, trackId = trackId, phoneNumber = phoneNumber), Parcelable {

    // Throws if requireBindPhoneProperties returns null. uid2 and environment go through this
    // getter, so they too need properties that carry bind-phone properties.
    val bindPhoneProperties: BindPhoneProperties
        get() = properties.requireBindPhoneProperties()!!

    // Taken from the uid being bound, not from the properties filter.
    override val environment: Environment
        get() = uid2.environment

    val uid2: Uid
        get() = bindPhoneProperties.uid

    val masterAccount: MasterAccount
        get() = domikResult.masterAccount

    val masterToken: MasterToken
        get() = domikResult.masterAccount.masterToken

    // Only properties, track id, phone number and the flag carry over; domikResult is not passed
    // on.
    override fun toAuthTrack(): AuthTrack {
        return AuthTrack.create(properties)
            .withTrackId(trackId)
            .withPhoneNumber(phoneNumber)
            .withNativeToBrowserAuthRequested(isNativeToBrowserAuthRequested)
    }

    // properties and domikResult are always carried over unchanged; only the three given fields
    // can differ.
    fun copyWith(
        phoneNumber: String? = this.phoneNumber,
        trackId: String? = this.trackId,
        isNativeToBrowserAuthRequested: Boolean = this.isNativeToBrowserAuthRequested
    ) =
        BindPhoneTrack(
            properties,
            trackId,
            phoneNumber,
            domikResult,
            isNativeToBrowserAuthRequested
        )

    fun withPhoneNumber(phoneNumber: String) = copyWith(phoneNumber = phoneNumber)

    fun withTrackId(trackId: String) = copyWith(trackId = trackId)

    // Field order here must match createFromParcel; the boolean is written as 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        properties.writeToParcel(dest, flags)
        dest.writeString(trackId)
        dest.writeString(phoneNumber)
        dest.writeParcelable(domikResult, flags)
        dest.writeInt(if (isNativeToBrowserAuthRequested) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindPhoneTrack> = object : Parcelable.Creator<BindPhoneTrack> {
            override fun createFromParcel(source: Parcel): BindPhoneTrack {
                return BindPhoneTrack(
                    properties = LoginProperties.CREATOR.createFromParcel(source),
                    trackId = source.readString(),
                    phoneNumber = source.readString(),
                    domikResult = source.readParcelable(BindPhoneTrack::class.java.classLoader)!!,
                    isNativeToBrowserAuthRequested = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BindPhoneTrack?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A new track starts with no track id and no phone number; the with* calls fill them in
         * later.
         */
        fun create(
            properties: LoginProperties,
            domikResult: DomikResult,
            isNativeToBrowserAuthRequested: Boolean
        ) = BindPhoneTrack(
            properties,
            null,
            null,
            domikResult,
            isNativeToBrowserAuthRequested
        )
    }
}
