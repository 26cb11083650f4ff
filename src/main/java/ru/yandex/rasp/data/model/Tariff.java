/*
 * Carries one tariff, with id, price, type, name, description and sort order, and can be passed on
 * either as a Parcelable or through Java serialization. writeToParcel and the private Parcel
 * constructor form a pair: the first writes the six fields in a fixed order, and the second reads
 * them back in that same order. CREATOR connects the second to Android's unparceling.
 */
package ru.yandex.rasp.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.io.Serializable;

public class Tariff implements Parcelable, Serializable {

    @NonNull
    public static final Creator<Tariff> CREATOR = new Creator<Tariff>() {
        @NonNull
        @Override
        public Tariff createFromParcel(Parcel in) {
            return new Tariff(in);
        }

        @NonNull
        @Override
        public Tariff[] newArray(int size) {
            return new Tariff[size];
        }
    };
    private final int id;
    private final double price;
    private final int type;
    @NonNull
    private final String name;
    @NonNull
    private final String description;
    private final int order;

    public Tariff(int id, double price, int type, @NonNull String name, @NonNull String description, int order) {
        this.id = id;
        this.price = price;
        this.type = type;
        this.name = name;
        this.description = description;
        this.order = order;
    }

    /**
     * Reads must follow writeToParcel's order exactly (int, double, int, string, string, int); any
     * change on one side must be mirrored on the other.
     */
    private Tariff(@NonNull Parcel in) {
        id = in.readInt();
        price = in.readDouble();
        type = in.readInt();
        name = in.readString();
        description = in.readString();
        order = in.readInt();
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(price);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(order);
    }
}
