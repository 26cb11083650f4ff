package com.yandex.suggest.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the last attached view. Attaching again replaces it, and nothing here ever clears it.
 */
public abstract class MvpPresenter<View extends MvpView> {

    @Nullable
    private View view;

    private boolean firstAttach = true;

    public final void attachView(@NonNull final View view) {
        // The view is assigned first, so getView() is already non-null inside onFirstViewAttach.
        this.view = view;
        if (firstAttach) {
            firstAttach = false;
            this.onFirstViewAttach();
        }
    }

    /**
     * Is called right after the first attach of a view to presenter.
     * This method will never be called again for this presenter.
     */
    protected void onFirstViewAttach() {
    }

    @Nullable
    protected final View getView() {
        return view;
    }
}
