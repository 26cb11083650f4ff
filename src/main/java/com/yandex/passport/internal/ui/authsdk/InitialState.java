/*
 * First step of the auth SDK flow: turns an optional uid into an account to request permissions
 * for. With no uid it uses the only stored account; with a uid it looks that account up. When no
 * account fits, it launches login through the presenter and parks the flow in WaitingAccountState
 * until onActivityResult restarts it.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.ModernAccount;

import java.util.List;

class InitialState extends BaseState implements Parcelable {

    private final Uid uid;

    InitialState(@Nullable Uid uid) {
        this.uid = uid;
    }

    private InitialState(Parcel p) {
        super(p);
        uid = p.readParcelable(Uid.class.getClassLoader());
    }

    @Nullable
    @Override
    public BaseState advance(@NonNull AuthSdkPresenter presenter) {
        if (uid == null) {
            return loadSingleAccount(presenter);
        } else {
            return loadAccountByUid(uid, presenter);
        }
    }

    @NonNull
    private BaseState loadSingleAccount(@NonNull AuthSdkPresenter presenter) {
        List<ModernAccount> accounts = presenter.accountsRetriever.retrieve().getAccounts();

        // Exactly one account is used without asking. Zero or several accounts send the user to
        // login, and the waiting state carries uid, which is always null on this path.
        if (accounts.size() == 1) {
            ModernAccount account = accounts.get(0);

            return new LoadPermissionsState(account);
        } else {
            presenter.startLoginActivity(false);
            return new WaitingAccountState(uid);
        }
    }

    @NonNull
    private BaseState loadAccountByUid(@NonNull Uid uid, @NonNull AuthSdkPresenter presenter) {
        // Shows progress without an account while the lookup runs.
        presenter.uiState.postValue(new AuthSdkPresenter.ProgressAuthSdkUiState(null));
        ModernAccount account = presenter.accountsRetriever.retrieve().findAccount(uid);

        if (account != null) {
            return new LoadPermissionsState(account);
        } else {
            presenter.startLoginActivity(false);
            // Storing no uid means a cancelled login ends the flow instead of retrying an account
            // that is not stored.
            return new WaitingAccountState(null);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uid, flags);
    }

    public static final Parcelable.Creator<InitialState> CREATOR = new Parcelable.Creator<InitialState>() {
        @Override
        public InitialState createFromParcel(Parcel p) {
            return new InitialState(p);
        }

        @Override
        public InitialState[] newArray(int size) {
            return new InitialState[size];
        }
    };
}
