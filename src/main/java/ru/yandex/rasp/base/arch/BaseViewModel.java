/*
 * ViewModel base that gathers the RxJava subscriptions subclasses register with addDisposable into
 * one CompositeDisposable and disposes them together when the ViewModel is cleared.
 */
package ru.yandex.rasp.base.arch;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    protected void addNullableDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.remove(disposable);
        }
    }

    @Override
    protected void onCleared() {
        // Disposing before super.onCleared cancels pending work; any disposable added to the
        // container after this point is disposed at once instead of kept.
        compositeDisposable.dispose();
        super.onCleared();
    }
}
