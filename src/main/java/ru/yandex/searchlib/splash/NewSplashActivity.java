/*
 * Splash activity for the bar notification, driven by a presenter. onCreate locks portrait,
 * inflates the layout and picks an animation holder. It then creates the notification preview
 * renderer and a presenter wired to a bar action controller, and asks the presenter to show itself
 * on this view. Window focus drives the animation: gaining focus resets and restarts it, and
 * losing focus or pausing stops it.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.splash.renderer.NotificationPreviewRendererProvider;
import ru.yandex.searchlib.util.ViewUtils;

public class NewSplashActivity extends BaseSplashActivity implements SplashView {

    static void start(@NonNull final Context context, boolean isOptInMode) {
        // Unlike the themed variants, no components go into the intent; this activity always
        // reports a bar splash and no widget splash.
        Intent intent = BaseSplashActivity.createIntent(context, BaseSplashActivity.needsOreoFix(context) ? NewSplashActivityTarget27.class : NewSplashActivity.class, isOptInMode);
        BaseSplashActivity.startActivityNewTask(context, intent);
    }

    private SplashPresenter presenter;
    private SplashPreviewRenderer previewRenderer;
    private SplashAnimationController animationController;

    @Override
    @Nullable
    protected final SplashPreviewRenderer getPreviewRenderer() {
        return previewRenderer;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    @Nullable
    protected final SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews(boolean isOptInMode, @NonNull UiConfig uiConfig) {
        super.initViews(isOptInMode, uiConfig);
    }

    @Override
    public void launchConfig(@NonNull UiConfig uiConfig) {
        super.launchConfig(uiConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.lockPhoneInPortrait(this);

        setContentView(R.layout.searchlib_splashscreen_new);

        // Must come after setContentView, because each holder the controller can pick looks up its
        // views in its constructor.
        animationController = new SplashAnimationController(this);
        previewRenderer = NotificationPreviewRendererProvider.create();

        final boolean isOptInMode = isOptInMode();

        // The same opt-in flag goes both to the action controller and to the presenter.
        presenter = new SplashPresenterImpl(
                SearchLibInternalCommon.getUiConfig(),
                new BarSplashActionController(
                        SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getNotificationPreferences(),
                        new NotificationStarterInteractor(this),
                        SearchLibInternalCommon.getMetricaLogger(),
                        SearchLibInternalCommon.getStatCounterSender(),
                        isOptInMode),
                isOptInMode);

        // The second argument is true when the activity is being recreated from saved state.
        presenter.show(this, savedInstanceState != null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        animationController.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // reset before start puts the views in their start pose, so the light holder, whose
            // stop does not reset, never resumes from where it was cancelled.
            animationController.animationHolder.reset();
            animationController.animationHolder.start();
        } else {
            animationController.stop();
        }
    }

    @Override
    protected final boolean hasBarSplash() {
        return true;
    }

    @Override
    protected final boolean hasWidgetSplash() {
        return false;
    }

}
