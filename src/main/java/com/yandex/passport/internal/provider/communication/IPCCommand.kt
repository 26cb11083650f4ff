/*
 * Defines the commands sent between processes as Parcelable values. Each subclass writes its one
 * field to a Parcel, and its CREATOR reads that field back in the same order. toMessage wraps any
 * command in a Message.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PushPlatform
import com.yandex.passport.internal.entities.VpnStatus

internal sealed class IPCCommand : Parcelable {

    open fun toMessage(): Message {
        // The command itself is the message obj, a Bundle holding it under COMMAND_KEY. The what
        // code is 100, since neither subclass overrides this method.
        return Message.obtain(null, 100, bundleOf(COMMAND_KEY to this))
    }

    data class VpnStatusChangedCommand(val status: VpnStatus) : IPCCommand() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(status, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<VpnStatusChangedCommand> {
            /**
             * The !! throws if the parcel holds null instead of a status.
             */
            override fun createFromParcel(parcel: Parcel) = VpnStatusChangedCommand(parcel.readParcelable(VpnStatusChangedCommand::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<VpnStatusChangedCommand>(size)
        }
    }

    data class PushTokenCommand(val platform: PushPlatform) : IPCCommand() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(platform.name)
        }

        companion object CREATOR : Parcelable.Creator<PushTokenCommand> {
            /**
             * The enum travels by name, so valueOf throws if the reading side has no constant with
             * that name.
             */
            override fun createFromParcel(parcel: Parcel) = PushTokenCommand(parcel.readString()!!.let { PushPlatform.valueOf(it) })
            override fun newArray(size: Int) = arrayOfNulls<PushTokenCommand>(size)
        }
    }

    companion object {
        const val COMMAND_KEY = "IPCCommand"
    }
}
