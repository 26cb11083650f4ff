/*
 * Marks that the flow is waiting for a login activity. advance always returns null, so the loop
 * stops until onActivityResult replaces this state. uid is the account to go back to if login is
 * cancelled, and accountSelected set to true makes a cancel end the flow instead.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.core.Uid;

class WaitingAccountState extends BaseState implements Parcelable {
    final Uid uid;
    final boolean accountSelected;

    @Nullable
    @Override
    public BaseState advance(@NonNull AuthSdkPresenter presenter) {
        return null;
    }

    WaitingAccountState(@Nullable Uid uid) {
        this(uid, false);
    }

    WaitingAccountState(@Nullable Uid uid, boolean accountSelected) {
        this.uid = uid;
        this.accountSelected = accountSelected;
    }

    private WaitingAccountState(Parcel p) {
        super(p);
        uid = p.readParcelable(Uid.class.getClassLoader());
        // accountSelected travels as one byte after the uid, 1 for true and 0 for false, matching
        // writeToParcel.
        accountSelected = p.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uid, flags);
        dest.writeByte((byte) (accountSelected ? 1 : 0));
    }

    public static final Parcelable.Creator<WaitingAccountState> CREATOR = new Parcelable.Creator<WaitingAccountState>() {
        @Override
        public WaitingAccountState createFromParcel(Parcel p) {
            return new WaitingAccountState(p);
        }

        @Override
        public WaitingAccountState[] newArray(int size) {
            return new WaitingAccountState[size];
        }
    };
}
