/*
 * Final network step after consent. It exchanges the account's master token and the permissions
 * request id for a login SDK result, optionally adds a JWT, and hands both to ResultState. It is
 * entered from WaitingAcceptState, either directly when no confirmation is needed or through
 * acceptPermissions. The state parcels the permissions result and account, so a recreated
 * presenter repeats the exchange.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.network.response.LoginSdkResult;
import com.yandex.passport.legacy.Preconditions;

class PermissionsAcceptedState extends BaseState  implements Parcelable {

    @NonNull
    private final ExternalApplicationPermissionsResult permissionsResult;

    @NonNull
    private final ModernAccount account;

    @NonNull
    @Override
    public ModernAccount getAccount() {
        return account;
    }

    @Nullable
    @Override
    public BaseState advance(@NonNull AuthSdkPresenter presenter) {
        try {
            LoginSdkResult loginResult = presenter.getBackendClient().authorizeLoginSdk(account.getMasterToken(),
                    permissionsResult.getRequestId());

            JwtToken turboAppToken = null;
            // The JWT is fetched only for a turbo app, and only when the backend returned an
            // access token; otherwise turboAppToken stays null in the result.
            if (presenter.properties.hasTurboAppIdentifier() && loginResult.getAccessToken() != null) {
                turboAppToken = presenter.getBackendClient().getJwtToken(loginResult.getAccessToken());
            }

            return new ResultState(AuthSdkResultContainer.Companion.create(loginResult, account.getUid(),
                    presenter.properties.getClientId(),
                    turboAppToken,
                    permissionsResult.getAlreadyGrantedScopes(),
                    permissionsResult.getRequestedScopes()));
        } catch (Exception e) {
            // A failure in either request or in building the result is reported with the account.
            // The loop then stops on null, leaving this state current.
            presenter.onError(e, account);
        }
        return null;
    }

    PermissionsAcceptedState(@NonNull ExternalApplicationPermissionsResult permissionsResult,
                             @NonNull ModernAccount account) {
        this.permissionsResult = permissionsResult;
        this.account = account;
    }

    private PermissionsAcceptedState(Parcel p) {
        super(p);
        permissionsResult = p.readParcelable(ExternalApplicationPermissionsResult.class.getClassLoader());
        // Read order matches writeToParcel. A missing account fails checkNotNull rather than
        // producing a state without one.
        account = Preconditions.checkNotNull(p.readParcelable(AccountRow.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(permissionsResult, flags);
        dest.writeParcelable(account, flags);
    }

    public static final Parcelable.Creator<PermissionsAcceptedState> CREATOR = new Parcelable.Creator<PermissionsAcceptedState>() {
        @Override
        public PermissionsAcceptedState createFromParcel(Parcel p) {
            return new PermissionsAcceptedState(p);
        }

        @Override
        public PermissionsAcceptedState[] newArray(int size) {
            return new PermissionsAcceptedState[size];
        }
    };
}
