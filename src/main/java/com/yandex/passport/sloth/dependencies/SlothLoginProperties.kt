/*
 * Carries login settings across Android component boundaries by writing them to a Parcel and
 * rebuilding them through the CREATOR companion. writeToParcel and createFromParcel must handle
 * fields in the same order, because a Parcel is read back in sequence with no field names.
 */
package com.yandex.passport.sloth.dependencies

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.sloth.command.data.SlothAccountType
import com.yandex.passport.sloth.data.SlothTheme
import java.util.EnumSet

data class SlothLoginProperties(
    val source: String,
    val isSocialAuthorizationEnabled: Boolean,
    val isNoReturnToHost: Boolean,
    val isEnable2fa: Boolean,
    val additionalActionRequest: String?,
    val theme: SlothTheme,
    val supportedAccountTypes: EnumSet<SlothAccountType>,
    val isLoginFlow: Boolean = false,
    val origin: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as the ints 1 or 0, and the theme as its enum name. A new field must be
     * written here at the same position where createFromParcel reads it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeInt(if (isSocialAuthorizationEnabled) 1 else 0)
        parcel.writeInt(if (isNoReturnToHost) 1 else 0)
        parcel.writeInt(if (isEnable2fa) 1 else 0)
        parcel.writeString(additionalActionRequest)
        parcel.writeString(theme.name)
        parcel.writeSerializable(supportedAccountTypes)
        parcel.writeInt(if (isLoginFlow) 1 else 0)
        parcel.writeString(origin)
    }

    companion object CREATOR : Parcelable.Creator<SlothLoginProperties> {
        override fun createFromParcel(parcel: Parcel): SlothLoginProperties {
            // Any nonzero int reads back as true. A null source or theme name makes the !!
            // assertion throw, and an unknown theme name makes valueOf throw
            // IllegalArgumentException.
            return SlothLoginProperties(
                source = parcel.readString()!!,
                isSocialAuthorizationEnabled = if (parcel.readInt() != 0) true else false,
                isNoReturnToHost = if (parcel.readInt() != 0) true else false,
                isEnable2fa = if (parcel.readInt() != 0) true else false,
                additionalActionRequest = parcel.readString(),
                theme = SlothTheme.valueOf(parcel.readString()!!),
                supportedAccountTypes = parcel.readSerializable() as EnumSet<SlothAccountType>,
                isLoginFlow = if (parcel.readInt() != 0) true else false,
                origin = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SlothLoginProperties?> {
            return arrayOfNulls(size)
        }
    }

}
