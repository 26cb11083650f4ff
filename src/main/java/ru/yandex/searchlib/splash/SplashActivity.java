/*
 * Hosts the bar splash screen. On creation it inflates the layout, builds a preview renderer and a
 * presenter wired to an action controller, then passes itself to the presenter as the view. The
 * presenter then calls back into close, launchConfig and initViews. getPresenter and
 * getPreviewRenderer expose the objects built in onCreate to the base class, and both return null
 * before onCreate runs. hasBarSplash and hasWidgetSplash fix this screen to the bar variant only.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.splash.renderer.NotificationPreviewRendererProvider;
import ru.yandex.searchlib.util.ViewUtils;

public class SplashActivity extends BaseSplashActivity implements SplashView {

    /**
     * Assigned in onCreate and null until then, which is why the settings click listener checks it
     * before use.
     */
    private SplashPresenter presenter;
    private SplashPreviewRenderer previewRenderer;

    @Override
    @Nullable
    protected SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    @Nullable
    protected SplashPreviewRenderer getPreviewRenderer() {
        return previewRenderer;
    }

    /**
     * Starts this activity in a new task, with fromShortcut carried in the intent that
     * createIntent builds.
     */
    static void launchSplash(@NonNull Context context, boolean fromShortcut) {
        startActivityNewTask(context, createIntent(context, SplashActivity.class, fromShortcut));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlib_splashscreen);
        // When the activity is recreated from saved state, the bar container's layout animation is
        // cleared so it does not run again after a restore.
        if (savedInstanceState != null) {
            ViewGroup barAnimationContainer = ViewUtils.findActivityView(this, R.id.bar_animation_container);
            barAnimationContainer.setLayoutAnimation(null);
        }
        previewRenderer = NotificationPreviewRendererProvider.create();
        // isOptInMode() is passed to both the controller and the presenter, so both work in the
        // same mode.
        presenter = new SplashPresenterImpl(SearchLibInternalCommon.getUiConfig(),
                new BarSplashActionController(SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getNotificationPreferences(),
                        new NotificationStarterInteractor(this),
                        SearchLibInternalCommon.getMetricaLogger(), SearchLibInternalCommon.getStatCounterSender(), isOptInMode()), isOptInMode());
        // The second argument tells the presenter whether this is a restore (true) or a first show
        // (false).
        presenter.show(this, savedInstanceState != null);
    }

    @Override
    protected boolean hasBarSplash() {
        return true;
    }

    @Override
    protected boolean hasWidgetSplash() {
        return false;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void launchConfig(@NonNull final UiConfig uiConfig) {
        super.launchConfig(uiConfig);
    }

    @Override
    public void initViews(final boolean optInMode, @NonNull final UiConfig uiConfig) {
        super.initViews(optInMode, uiConfig);

        View prefsButton = ViewUtils.findActivityView(this, R.id.splash_prefs_button);
        // The preferences button is shown only when the config enables preferences; otherwise it
        // is GONE and takes no layout space.
        if (uiConfig.isPreferencesEnabled()) {
            prefsButton.setVisibility(View.VISIBLE);
            prefsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is read when the click happens rather than captured when the
                    // listener is created.
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onSettings();
                    }
                }
            });
        } else {
            prefsButton.setVisibility(View.GONE);
        }
    }
}
