/*
 * Subclasses register Rx subscriptions through addDisposable, and all of them are disposed
 * together when the ViewModel is cleared.
 */
package ru.yandex.rasp.base.arch;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Базовая ViewModel, которая освобождает свои подписки при очистке.
 */
public class BaseAndroidViewModel extends AndroidViewModel {

    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    protected void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * CompositeDisposable.remove also disposes the removed subscription, not just forgets it.
     */
    public void removeDisposable(@Nullable Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After this the composite stays disposed, so anything added later is disposed at once.
        disposables.dispose();
    }
}
