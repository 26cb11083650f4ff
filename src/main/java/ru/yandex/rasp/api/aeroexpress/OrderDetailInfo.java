/*
 * Carries an order's id, code and description as a Parcelable, so it can travel in Intents and
 * Bundles. writeToParcel writes the three strings in a fixed order, and the private Parcel
 * constructor reads them back in that same order. CREATOR is the hook Android uses to rebuild
 * instances and arrays.
 */
package ru.yandex.rasp.api.aeroexpress;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

public class OrderDetailInfo implements Parcelable {
    @NonNull
    private String orderId;
    @NonNull
    private String orderCode;
    @NonNull
    private String orderDescription;

    public static final Parcelable.Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
        @NonNull
        @Override
        public OrderDetailInfo createFromParcel(Parcel source) {
            return new OrderDetailInfo(source);
        }

        @NonNull
        @Override
        public OrderDetailInfo[] newArray(int size) {
            return new OrderDetailInfo[size];
        }
    };

    private OrderDetailInfo(@NonNull Parcel source) {
        // The read order must match writeToParcel exactly. Swapping two reads would silently
        // exchange the fields, since all three are strings.
        this.orderId = source.readString();
        this.orderCode = source.readString();
        this.orderDescription = source.readString();
    }

    public OrderDetailInfo(@NonNull String orderId, @NonNull String orderCode, @NonNull String orderDescription) {
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.orderDescription = orderDescription;
    }

    @NonNull
    public String getOrderId() {
        return orderId;
    }

    @NonNull
    public String getOrderCode() {
        return orderCode;
    }

    @NonNull
    public String getOrderDescription() {
        return orderDescription;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeString(orderDescription);
    }
}
