/*
 * Connects PromoActivity to PromoManager for one PromoData. The view is attached and detached with
 * the activity's resume and pause; each attach redraws the promo. The first attach also records
 * the show with PromoManager.
 */
package ru.yandex.searchlib.promo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class PromoViewPresenterImpl implements PromoViewPresenter {

    /**
     * Guards against repeated attaches: only the first onResume records the show, so rotating or
     * returning to the screen does not count it again.
     */
    private boolean promoShown = false;

    @NonNull
    private final PromoManager promoManager;
    @NonNull
    private final PromoData promoData;
    @Nullable
    private PromoView view;

    PromoViewPresenterImpl(@NonNull PromoManager promoManager, @NonNull PromoData promoData) {

        this.promoManager = promoManager;
        this.promoData = promoData;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(@NonNull PromoView view) {
        this.view = view;
        this.view.showPromo(promoData);
        if (!promoShown) {
            promoShown = true;
            promoManager.onPromoDismissed(promoData);
        }
    }

    @Override
    public void dismiss(boolean isBackPressed) {
        // The dismissal is reported even while no view is attached, and close() is skipped in that
        // case.
        promoManager.hideInstallHint(promoData, isBackPressed);
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void onInstallClicked() {
        // Without an attached view the install click is ignored completely, including its
        // statistics.
        if (view != null) {
            if (!promoManager.openInstallPage(promoData)) {
                view.showMarketNotFound();
            }
            view.close();
        }
    }
}
