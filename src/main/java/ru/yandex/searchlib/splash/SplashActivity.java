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
import ru.yandex.searchlib.util.ViewUtils;

public class SplashActivity extends BaseSplashActivity implements SplashView {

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

    static void launchSplash(@NonNull Context context, boolean fromShortcut) {
        startSplashActivity(context, createLaunchIntent(context, SplashActivity.class, fromShortcut));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlib_splashscreen);
        // On recreation the layout animation is cleared so the bar entry animation does not play
        // again over restored state.
        if (savedInstanceState != null) {
            ViewGroup barAnimationContainer = ViewUtils.findViewById(this, R.id.bar_animation_container);
            barAnimationContainer.setLayoutAnimation(null);
        }
        previewRenderer = new BarPreviewRenderer();
        // The same splash mode is given to both the action controller and the presenter, so they
        // agree on which mode is active.
        presenter = new SplashPresenterImpl(SearchLibInternalCommon.getSplashStatCounter(),
                new BarSplashActionController(SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getNotificationPreferences(),
                        new NotificationStarterInteractor(this), SearchLibInternalCommon.getLocalPreferencesHelper(),
                        SearchLibInternalCommon.getMetricaLogger(), getSplashMode()), getSplashMode());
        // The second argument tells the presenter whether this instance is being restored from
        // saved state.
        presenter.attachView(this, savedInstanceState != null);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void applyUiConfig(@NonNull final UiConfig uiConfig) {
        super.applyUiConfig(uiConfig);
    }

    @Override
    public void showContent(final boolean generateColors, @NonNull final UiConfig uiConfig) {
        super.showContent(generateColors, uiConfig);

        View prefsButton = ViewUtils.findViewById(this, R.id.splash_prefs_button);
        // The preferences button is shown only when colors are not generated and the config
        // enables preferences; otherwise it is GONE and takes no layout space.
        if (!generateColors && uiConfig.isPreferencesEnabled()) {
            prefsButton.setVisibility(View.VISIBLE);
            prefsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is read when the click happens and may be null, so the click
                    // is ignored then.
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onPreferencesClicked();
                    }
                }
            });
        } else {
            prefsButton.setVisibility(View.GONE);
        }
    }
}
