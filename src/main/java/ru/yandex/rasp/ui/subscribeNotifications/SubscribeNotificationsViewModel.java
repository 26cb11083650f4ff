/*
 * Backs the subscription screen. It deletes or modifies a route subscription, loads the trips of a
 * route, and logs the device in through SupUserLoginInteractor, publishing results as LiveData for
 * the view to observe. Delete and modify first check PassportInteractor.isAuthorized, and without
 * it they only fire authRequiredEvent. Each request's outcome becomes a SubscriptionDialogType on
 * deleteDialogType or modifyDialogType, except a 403, which clears the passport and fires
 * authRequiredEvent. Updates use postValue, so the Rx callbacks may run on any thread.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.interactors.SubscribeNotificationsInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.model.TripsResponseAllDays;
import ru.yandex.rasp.model.helpers.SubscriptionDialogType;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.arch.SingleLiveEvent;

import timber.log.Timber;

public class SubscribeNotificationsViewModel extends BaseViewModel {

    private final SubscribeNotificationsInteractor subscribeInteractor;
    /**
     * Holds the last dialog to show after a delete: success, no internet or delete error. Being
     * plain LiveData, a newly attached observer receives the latest value again.
     */
    private final MutableLiveData<SubscriptionDialogType> deleteDialogType = new MutableLiveData<>();
    private final MutableLiveData<SubscriptionDialogType> modifyDialogType = new MutableLiveData<>();
    /**
     * One-shot signal shared by both actions and both 403 paths. Every post here carries true.
     */
    private final SingleLiveEvent<Boolean> authRequiredEvent = new SingleLiveEvent<>();
    /**
     * Gets its first value only after loadSegments succeeds, and keeps the previous list if a
     * later load fails.
     */
    private final MutableLiveData<List> segments = new MutableLiveData<>();
    private final PassportInteractor passportInteractor;
    private final SupUserLoginInteractor supUserLoginInteractor;

    public SubscribeNotificationsViewModel(SubscribeNotificationsInteractor subscribeInteractor,
                                            PassportInteractor passportInteractor,
                                            SupUserLoginInteractor supUserLoginInteractor,
                                            TipsManager tipsManager) {
        this.subscribeInteractor = subscribeInteractor;
        this.passportInteractor = passportInteractor;
        this.supUserLoginInteractor = supUserLoginInteractor;
        // Called once per model instance, at construction, not each time the view attaches.
        tipsManager.onSubscriptionScreenShown();
    }

    /**
     * Unauthorized callers get only the auth event and no request is made. Otherwise the
     * unsubscribe result goes to showDeleteSuccess or handleDeleteError, and the subscription is
     * handed to addDisposable, unlike the one in loginSup.
     */
    public void deleteSubscription(String pointFrom, String pointTo) {
        if (!passportInteractor.isAuthorized()) {
            authRequiredEvent.postValue(true);
            return;
        }

        addDisposable(subscribeInteractor.unsubscribe(pointFrom, pointTo)
                .subscribe(this::showDeleteSuccess, this::handleDeleteError));
    }

    /**
     * Errors are only logged, so a failed load leaves segments as it was and gives the view no
     * signal. The emitted value is cast to TripsResponseAllDays before its segments are posted.
     */
    public void loadSegments(SubscribeNotificationInfoResponse subscribeInfo) {
        addDisposable(subscribeInteractor.loadStationTrips(subscribeInfo.getPointFromKey(), subscribeInfo.getPointToKey())
                .subscribe(allDays -> onSegmentsLoaded((TripsResponseAllDays) allDays), Timber::e));
    }

    public LiveData<List> getSegments() {
        return this.segments;
    }

    public LiveData<SubscriptionDialogType> getDeleteDialogType() {
        return deleteDialogType;
    }

    public LiveData<SubscriptionDialogType> getModifyDialogType() {
        return this.modifyDialogType;
    }

    public LiveData<Boolean> getAuthRequiredEvent() {
        return this.authRequiredEvent;
    }

    public void loginSup(String uuid, String deviceId) {
        // Not disposed with the model: the login must finish after the screen closes. Static
        // handlers keep the request from holding this model.
        this.supUserLoginInteractor.loginByPassport(uuid, deviceId)
                .subscribe(SubscribeNotificationsViewModel::onSupLoginSuccess,
                        SubscribeNotificationsViewModel::onSupLoginFailed);
    }

    /**
     * Uses the same auth gate as deleteSubscription, but sends the whole subscribeInfo to
     * changeSubscription and reports on the modify dialog instead.
     */
    public void modifySubscription(SubscribeNotificationInfoResponse subscribeInfo) {
        if (!this.passportInteractor.isAuthorized()) {
            this.authRequiredEvent.postValue(true);
            return;
        }

        this.addDisposable(this.subscribeInteractor.changeSubscription(subscribeInfo)
                .subscribe(this::showModifySuccess, this::handleModifyError));
    }

    private void showModifySuccess() {
        this.modifyDialogType.postValue(SubscriptionDialogType.MODIFY_SUBSCRIPTION_SUCCESSFUL_DIALOG);
    }

    private void handleModifyError(Throwable error) {
        Timber.e(error);

        // SocketTimeoutException is itself an IOException, so it is excluded here and falls
        // through to the generic error branch. Only other I/O failures show the no-internet
        // dialog.
        if (error instanceof IOException && !(error instanceof SocketTimeoutException)) {
            this.modifyDialogType.postValue(SubscriptionDialogType.NOT_INTERNET_DIALOG);
        } else if (error instanceof HttpException && ((HttpException) error).code() == 403) {
            this.passportInteractor.clear();
            this.authRequiredEvent.postValue(true);
        } else {
            this.modifyDialogType.postValue(SubscriptionDialogType.MODIFY_SUBSCRIPTION_ERROR_DIALOG);
        }
    }

    /**
     * The response body is ignored, and success is only logged.
     */
    private static void onSupLoginSuccess(ResponseBody responseBody) {
        Timber.d("sup login successful");
    }

    private static void onSupLoginFailed(Throwable error) {
        Timber.d("sup login failed");
        Timber.e(error);
    }

    private void onSegmentsLoaded(TripsResponseAllDays allDays) {
        segments.postValue(allDays.getSegments());
    }

    private void showDeleteSuccess() {
        deleteDialogType.postValue(SubscriptionDialogType.DELETE_SUBSCRIPTION_SUCCESSFUL_DIALOG);
    }

    private void handleDeleteError(Throwable error) {
        Timber.e(error);

        // Same three-way split as handleModifyError. For example, an UnknownHostException shows
        // NOT_INTERNET_DIALOG, while a SocketTimeoutException shows
        // DELETE_SUBSCRIPTION_ERROR_DIALOG.
        if (error instanceof IOException && !(error instanceof SocketTimeoutException)) {
            deleteDialogType.postValue(SubscriptionDialogType.NOT_INTERNET_DIALOG);
        } else if (error instanceof HttpException && ((HttpException) error).code() == 403) {
            passportInteractor.clear();
            authRequiredEvent.postValue(true);
        } else {
            deleteDialogType.postValue(SubscriptionDialogType.DELETE_SUBSCRIPTION_ERROR_DIALOG);
        }
    }
}
