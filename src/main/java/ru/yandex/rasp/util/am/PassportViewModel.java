/*
 * Loads an account for a given uid through PassportInteractor and exposes it as LiveData, so
 * callers observe getAccountData and then call fetchAccount. On success the account is posted. On
 * failure the error is logged and null is posted, so observers must treat null as a failed load.
 */
package ru.yandex.rasp.util.am;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.PassportUid;

import ru.yandex.rasp.base.arch.BaseViewModel;

import timber.log.Timber;

public class PassportViewModel extends BaseViewModel {
    private final PassportInteractor interactor;
    private final MutableLiveData accountData = new MutableLiveData<>();

    public PassportViewModel(PassportInteractor interactor) {
        this.interactor = interactor;
    }

    public LiveData getAccountData() {
        return accountData;
    }

    public void fetchAccount(PassportUid uid) {
        // postValue accepts results from any thread, and the subscription goes to addDisposable
        // from BaseViewModel instead of being kept here.
        addDisposable(interactor.fetchAccountAsync(uid).subscribe(accountData::postValue, this::handleFetchError));
    }

    private void handleFetchError(Throwable error) {
        Timber.e(error, "Error while fetching account");
        accountData.postValue(null);
    }
}
