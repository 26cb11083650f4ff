/*
 * Consent step that holds the permissions response and the account it belongs to. When neither the
 * response requires confirmation nor the properties force it, advance moves straight to
 * PermissionsAcceptedState. Otherwise it shows the consent screen and stops the loop. The
 * presenter's acceptPermissions or startLoginActivity then replaces it, both reading the
 * package-private fields.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.legacy.Preconditions;

class WaitingAcceptState extends BaseState implements Parcelable {

    @NonNull
    final ExternalApplicationPermissionsResult permissionsResult;

    @NonNull
    final ModernAccount account;

    @NonNull
    @Override
    public ModernAccount getAccount() {
        return account;
    }

    @Nullable
    @Override
    public BaseState advance(@NonNull AuthSdkPresenter presenter) {
        // Both conditions must be false to skip the screen. For example, confirmation not required
        // but isForceConfirm true still shows permissions.
        if (!permissionsResult.isConfirmationRequired() && !presenter.properties.isForceConfirm()) {
            return new PermissionsAcceptedState(permissionsResult, account);
        }
        presenter.showPermissions(permissionsResult, account);
        return null;
    }

    WaitingAcceptState(@NonNull ExternalApplicationPermissionsResult permissionsResult,
                       @NonNull ModernAccount account) {
        this.permissionsResult = permissionsResult;
        this.account = account;
    }

    private WaitingAcceptState(Parcel p) {
        super(p);
        permissionsResult = p.readParcelable(ExternalApplicationPermissionsResult.class.getClassLoader());
        // The account is read after the permissions result, mirroring writeToParcel; a null
        // account fails checkNotNull.
        account = Preconditions.checkNotNull(p.readParcelable(AccountRow.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(permissionsResult, flags);
        dest.writeParcelable(account, flags);
    }

    public static final Parcelable.Creator<WaitingAcceptState> CREATOR = new Parcelable.Creator<WaitingAcceptState>() {
        @Override
        public WaitingAcceptState createFromParcel(Parcel p) {
            return new WaitingAcceptState(p);
        }

        @Override
        public WaitingAcceptState[] newArray(int size) {
            return new WaitingAcceptState[size];
        }
    };
}
