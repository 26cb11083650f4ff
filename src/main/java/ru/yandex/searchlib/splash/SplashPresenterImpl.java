/*
 * Drives a splash screen by attaching a SplashView, passing each user choice to a
 * SplashActionController for install, preference and analytics side effects, and then closing the
 * view. The view reference is the only mutable state. After detachView clears it, view calls do
 * nothing, but the controller calls in the answer handlers still run. The UiConfig given to the
 * view is always wrapped so that its secondary intent is hidden. Subclasses may override the three
 * closeAfter hooks to change what happens after each answer.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.UiConfig;

class SplashPresenterImpl implements SplashPresenter {

    private final boolean optIn;
    @NonNull
    private final UiConfig uiConfig;
    @NonNull
    private final SplashActionController actionController;
    @Nullable
    private SplashView view;

    SplashPresenterImpl(@NonNull UiConfig uiConfig,
                        @NonNull SplashActionController actionController,
                        boolean optIn) {
        // Wrapped once here, so both initViews and launchConfig receive the same config, whose
        // getSecondaryIntent returns null.
        this.uiConfig = new SplashUiConfig(uiConfig);
        this.actionController = actionController;
        this.optIn = optIn;
    }

    @Override
    public void show(@NonNull SplashView splashView, boolean afterInstallation) {
        view = splashView;

        // onShow runs before the view is initialised; with the widget controller and optIn false,
        // it starts an install.
        actionController.onShow();
        // Only a show that is not right after installation calls onPrivacyClick, which the widget
        // controller uses to report the splash as shown.
        if (!afterInstallation) {
            actionController.onPrivacyClick();
        }

        view.initViews(optIn, uiConfig);
    }

    @Override
    public void onOk() {
        actionController.onDismiss();
        actionController.onAction("ok");

        closeAfterOk();
    }

    @Override
    public void onYes() {
        actionController.onOptIn();
        actionController.onAction("yes");

        closeAfterYes();
    }

    @Override
    public void onBack() {
        // Back records completion but leaves closing to the caller, unlike the three answer
        // handlers.
        actionController.onCompleted();
        actionController.onBack();
    }

    @Override
    public void onNo() {
        actionController.onOptOut();
        actionController.onAction("no");

        closeAfterNo();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onSettings() {
        // With no attached view nothing happens, so no settings event is logged either.
        if (view != null) {
            view.launchConfig(uiConfig);
            actionController.onClose();
            actionController.onSettings();
        }
    }

    protected void closeView() {
        if (view != null) {
            view.close();
        }
    }

    protected void closeAfterNo() {
        closeView();
    }

    protected void closeAfterOk() {
        closeView();
    }

    protected void closeAfterYes() {
        closeView();
    }

    /** Delegates to the wrapped config, but never provides the secondary intent. */
    static class SplashUiConfig implements UiConfig {

        @NonNull
        private final UiConfig delegate;

        SplashUiConfig(@NonNull final UiConfig delegate) {
            this.delegate = delegate;
        }

        @Nullable
        @Override
        public Intent getPrimaryIntent(@NonNull final Context context) {
            return delegate.getPrimaryIntent(context);
        }

        @Nullable
        @Override
        public Intent getSecondaryIntent(@NonNull final Context context) {
            return null;
        }

        @Override
        public boolean isPrimaryOptionEnabled() {
            return delegate.isPrimaryOptionEnabled();
        }

        @Override
        public boolean isSecondaryOptionEnabled() {
            return delegate.isSecondaryOptionEnabled();
        }
    }
}
