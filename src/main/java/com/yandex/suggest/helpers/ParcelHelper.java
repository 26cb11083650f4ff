/*
 * Encodes booleans as single parcel bytes: 1 for true and 0 for false, plus -1 for null in the
 * nullable form.
 */
package com.yandex.suggest.helpers;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParcelHelper {

    public static boolean readBoolean(@NonNull final Parcel parcel) {
        // Any non-zero byte reads as true, so a null written by writeNullableBoolean would come
        // back true here. Each read must pair with the same kind of write.
        return parcel.readByte() != 0;
    }

    @Nullable
    public static Boolean readNullableBoolean(@NonNull final Parcel parcel) {
        final byte readed = parcel.readByte();
        switch (readed) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            case -1:
                return null;
            default:
                return null;
        }
    }

    public static void writeBoolean(@NonNull final Parcel parcel, final boolean value) {
        parcel.writeByte((byte) (value ? 1 : 0));
    }

    public static void writeNullableBoolean(@NonNull final Parcel parcel, @Nullable final Boolean value) {
        parcel.writeByte(
                (byte) (value == null ? -1 : (value ? 1 : 0))
        );
    }
}
