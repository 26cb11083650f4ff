/*
 * Carries a string-to-string map inside an Intent or Bundle as a Parcelable. `writeToParcel` and
 * the Parcel constructor must use the same layout: an int count followed by key and value strings
 * in turns.
 */
package ru.yandex.searchlib.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ParcelableParams implements Parcelable {

    @NonNull
    final Map<String, String> params;

    public ParcelableParams(@NonNull final Map<String, String> params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The count comes first, so the reading constructor knows how many key/value pairs follow.
        dest.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected ParcelableParams(final Parcel in) {
        final int size = in.readInt();
        // Whatever Map type was written, it is always read back as a HashMap.
        params = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments from left to right, so the key string is read before the
            // value string, which matches the write order.
            params.put(in.readString(), in.readString());
        }
    }

    public static final Parcelable.Creator<ParcelableParams> CREATOR = new Parcelable.Creator<ParcelableParams>() {
        @Override
        public ParcelableParams createFromParcel(Parcel source) {
            return new ParcelableParams(source);
        }

        @Override
        public ParcelableParams[] newArray(int size) {
            return new ParcelableParams[size];
        }
    };
}
