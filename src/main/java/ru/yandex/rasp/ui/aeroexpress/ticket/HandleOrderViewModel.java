/*
 * Loads a ticket for a paid order and publishes the outcome as a LiveData pair of a Result and an
 * optional value. A successful load posts a success with or without a ticket and no value. A
 * failure posts ERROR with a string resource id and logs the throwable. Ticket polling is
 * restarted after either outcome. Subscriptions go into BaseViewModel's disposables.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.selling.PurchaseTicketInteractor;
import ru.yandex.rasp.selling.TicketPollingManager;

import timber.log.Timber;

public class HandleOrderViewModel extends BaseViewModel {
    private final PurchaseTicketInteractor purchaseInteractor;
    private final TicketPollingManager pollingManager;
    /**
     * postValue is used because results arrive on an io thread, and postValue hands them to the
     * main thread for observers.
     */
    private final MutableLiveData<Pair<Result, Object>> resultLiveData = new MutableLiveData<>();

    public HandleOrderViewModel(PurchaseTicketInteractor purchaseInteractor, TicketPollingManager pollingManager) {
        this.purchaseInteractor = purchaseInteractor;
        this.pollingManager = pollingManager;
    }

    private void restartPolling() {
        // Called with false each time a load ends. What the flag means is decided by
        // TicketPollingManager.
        pollingManager.tryRestartImmediatelyPolling(false);
    }

    private void postSuccess(Boolean hasTicket) {
        final Result result = hasTicket ? Result.SUCCESS_WITH_TICKET : Result.SUCCESS_WITHOUT_TICKET;
        resultLiveData.postValue(new Pair<>(result, null));
    }

    private void postError(Throwable throwable) {
        final int stringResId;
        // Network failures (IOException) map to the connection error text. Every other error maps
        // to the generic order error text.
        if (throwable instanceof IOException) {
            stringResId = R.string.error_internet_connection;
        } else {
            stringResId = R.string.handle_order_error_dialog_text;
        }
        resultLiveData.postValue(new Pair<>(Result.ERROR, stringResId));
        Timber.e(throwable);
    }

    @NonNull
    public LiveData<Pair<Result, Object>> getResult() {
        return resultLiveData;
    }

    public void purchaseTicket(@NonNull OrderDetailInfoWithPaymentUrl orderDetailInfo) {
        addDisposable(purchaseInteractor.loadTicket(orderDetailInfo.getUid(), orderDetailInfo.getSellingProvider())
                .observeOn(Schedulers.io())
                .doFinally(this::restartPolling)
                .subscribe(this::postSuccess, this::postError));
    }

    public enum Result {
        SUCCESS_WITH_TICKET,
        SUCCESS_WITHOUT_TICKET,
        ERROR
    }
}
