/*
 * Models one Aeroexpress fare: code, price, seat count, name, description and duration in minutes,
 * all fixed once the object is built. It can be written to and read from a Parcel, sorts by price
 * through compareTo, and exposes its price through PriceTariff. Code that holds only that
 * interface can therefore read the price without knowing the concrete type.
 */
package ru.yandex.rasp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AeroexpressTariff
        implements Parcelable, PriceTariff, Comparable<AeroexpressTariff> {

    @NonNull
    public static final Creator<AeroexpressTariff> CREATOR = new Creator<AeroexpressTariff>() {
        @NonNull
        @Override
        public AeroexpressTariff createFromParcel(Parcel in) {
            return new AeroexpressTariff(in);
        }

        @NonNull
        @Override
        public AeroexpressTariff[] newArray(int size) {
            return new AeroexpressTariff[size];
        }
    };

    private final int code;

    private final double price;

    private final int seats;

    @NonNull
    private final String name;

    @NonNull
    private final String description;

    private final int durationMinutes;

    /**
     * Price is accepted as an int and widened into the double field, so 450 is stored as 450.0.
     */
    public AeroexpressTariff(int code, int price, int seats, @NonNull String name,
                             @NonNull String description, int durationMinutes) {
        this.code = code;
        this.price = price;
        this.seats = seats;
        this.name = name;
        this.description = description;
        this.durationMinutes = durationMinutes;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other would shift every later value.
     */
    private AeroexpressTariff(@NonNull Parcel in) {
        code = in.readInt();
        price = in.readDouble();
        seats = in.readInt();
        name = in.readString();
        description = in.readString();
        durationMinutes = in.readInt();
    }

    @Override
    public int compareTo(@NonNull AeroexpressTariff another) {
        // Orders by ascending price: 450.0 against 500.0 gives a negative result, so sorting puts
        // the cheaper tariff first. Equal prices compare as 0 regardless of the other fields.
        return Double.compare(price, another.price);
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSeats() {
        return seats;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public double getPriceTariff() {
        return getPrice();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        parcel.writeDouble(price);
        parcel.writeInt(seats);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeInt(durationMinutes);
    }

}
