/*
 * Base activity shared by the splash screens. It builds and starts their intents, fills the layout
 * with a preview, buttons and texts chosen from opt-in mode, the bar and widget flags and the UI
 * config, and forwards clicks, back presses and destruction to the presenter. Subclasses supply
 * the presenter, renderer and bar/widget flags. Every forward reads the presenter at the moment of
 * the event and does nothing when it is null.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.informers.SplashInformersData;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;

abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * The opt-in flag travels as the "opt_in_mode" extra, which isOptInMode reads back.
     */
    @NonNull
    protected static Intent createIntent(@NonNull Context context,
                                         @NonNull Class<? extends BaseSplashActivity> clazz, boolean optInMode) {
        return new Intent(context, clazz)
                .putExtra("opt_in_mode", optInMode);
    }

    protected static void startActivityNewTask(@NonNull Context context, @NonNull Intent intent) {
        // A new-task flag is needed because the activity is started from the application context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * For example, target SDK 27 on an SDK 26 device gives true. Target SDK 26 on the same device
     * gives false.
     */
    protected static boolean needsOreoFix(@NonNull Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Apps targeting above O while running on O (26)
        return targetSdkVersion > Build.VERSION_CODES.O && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    @Nullable
    protected abstract SplashPresenter getPresenter();

    @Nullable
    protected abstract SplashPreviewRenderer getPreviewRenderer();

    /**
     * Needs the content view already set, since every view is looked up in the activity layout.
     */
    protected void initViews(boolean optInMode, @NonNull UiConfig uiConfig) {
        SplashPreviewRenderer previewRenderer = getPreviewRenderer();
        // With no renderer the preview container is left empty.
        if (previewRenderer != null) {
            previewRenderer.render(this,
                    (ViewGroup) ViewUtils.findActivityView(this, R.id.preview_container),
                    SearchLibInternalCommon.getInformersSettings(),
                    SearchLibInternalCommon.getTrendSettings(),
                    new SplashInformersData(this,
                            SearchLibInternalCommon.getInformersProviders())
                            .getInformers(),
                    uiConfig);
        }

        // The stub is inflated in exactly one of the three branches, because a ViewStub can be
        // inflated only once.
        ViewStub stub = (ViewStub) ViewUtils.findActivityView(this, R.id.opt_mode_buttons);
        // Opt-in shows two buttons: positive maps to onYes and not-interested to onNo.
        if (optInMode) {
            stub.setLayoutResource(getOptInLayout());
            View root = stub.inflate();

            ViewUtils.findChildView(root, R.id.button_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onYes();
                    }
                }
            });
            ViewUtils.findChildView(root, R.id.button_not_interested).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onNo();
                    }
                }
            });
            ((Button) ViewUtils.findChildView(root, R.id.button_positive)).setText(R.string.searchlib_splashscreen_opt_in_btn_positive);
            ((Button) ViewUtils.findChildView(root, R.id.button_not_interested)).setText(R.string.searchlib_splashscreen_opt_in_btn_negative);
        } else if (hasBarSplash() && uiConfig.hasSettingsButton()) {
            // Opt-out with a bar splash and a settings button reuses the two-button ids: positive
            // maps to onOk and the second button to onSettings.
            stub.setLayoutResource(getOptOutSettingsLayout());
            View root = stub.inflate();

            Button positive = (Button) ViewUtils.findChildView(root, R.id.button_positive);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onOk();
                    }
                }
            });

            Button negative = (Button) ViewUtils.findChildView(root, R.id.button_not_interested);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onSettings();
                    }
                }
            });

            positive.setText(R.string.searchlib_splashscreen_opt_out_settings_btn_positive);
            negative.setText(R.string.searchlib_splashscreen_opt_out_btn_settings);
        } else {
            // The plain opt-out case has a single OK button mapped to onOk.
            stub.setLayoutResource(getOptOutLayout());
            View root = stub.inflate();

            ViewUtils.findChildView(root, R.id.button_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onOk();
                    }
                }
            });
            ((Button) ViewUtils.findChildView(root, R.id.button_ok)).setText(R.string.searchlib_splashscreen_opt_out_btn_positive);
        }

        TextView head = (TextView) ViewUtils.findActivityView(this, R.id.head_text);
        TextView sub = (TextView) ViewUtils.findActivityView(this, R.id.sub_text);

        // These bar-and-widget opt-in strings stay in place when no branch below matches, for
        // example when neither bar nor widget is present.
        int headRes = R.string.searchlib_splashscreen_bar_and_widget_opt_in_head;
        int descRes = R.string.searchlib_splashscreen_bar_and_widget_opt_in_description;

        boolean hasBar = hasBarSplash();
        boolean hasWidget = hasWidgetSplash();
        if (optInMode) {
            if (hasBar && hasWidget) {
                headRes = R.string.searchlib_splashscreen_bar_and_widget_opt_in_head;
                descRes = R.string.searchlib_splashscreen_bar_and_widget_opt_in_description;
            } else if (hasBar) {
                headRes = R.string.searchlib_splashscreen_opt_in_head;
                descRes = R.string.searchlib_splashscreen_opt_in_description;
            } else if (hasWidget) {
                headRes = R.string.searchlib_splashscreen_widget_opt_in_head;
                descRes = R.string.searchlib_splashscreen_widget_opt_in_description;
            }
        } else {
            // In opt-out, the settings texts win whenever a bar and a settings button are present,
            // even if there is also a widget.
            if (hasBar && uiConfig.hasSettingsButton()) {
                headRes = R.string.searchlib_splashscreen_opt_out_settings_head;
                descRes = R.string.searchlib_splashscreen_opt_out_settings_description;
            } else if (hasBar && hasWidget) {
                headRes = R.string.searchlib_splashscreen_bar_and_widget_opt_out_head;
                descRes = R.string.searchlib_splashscreen_bar_and_widget_opt_out_description;
            } else if (hasBar) {
                headRes = R.string.searchlib_splashscreen_opt_out_head;
                descRes = R.string.searchlib_splashscreen_opt_out_description;
            } else if (hasWidget) {
                headRes = R.string.searchlib_splashscreen_widget_opt_out_head;
                descRes = R.string.searchlib_splashscreen_widget_opt_out_description;
            }
        }

        head.setText(headRes);
        sub.setText(descRes);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the close transition.
        overridePendingTransition(0, 0);
    }

    protected abstract boolean hasBarSplash();

    protected abstract boolean hasWidgetSplash();

    protected void launchConfig(@NonNull UiConfig config) {
        // The splash closes even when the config gives no intent to start.
        finish();
        Intent intent = config.createIntent(this);
        if (intent != null) {
            startActivity(intent);
        }
    }

    protected final boolean isOptInMode() {
        // Both conditions must hold: opt-in is not disabled in the migrated preferences, and the
        // intent carries a true extra. A missing extra counts as false.
        return !SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences().isOptInDisabled()
                && getIntent().getBooleanExtra("opt_in_mode", false);
    }

    @LayoutRes
    int getOptInLayout() {
        return R.layout.searchlib_splashscreen_opt_in_buttons;
    }

    @LayoutRes
    int getOptOutLayout() {
        return R.layout.searchlib_splashscreen_opt_out_buttons;
    }

    @LayoutRes
    int getOptOutSettingsLayout() {
        return R.layout.searchlib_splashscreen_opt_in_buttons;
    }

    @Override
    public void onBackPressed() {
        Log.debug("[YSearch:SplashActivity]", "BACK PRESSED");
        SplashPresenter presenter = getPresenter();
        // The presenter hears about the back press before super closes the activity.
        if (presenter != null) {
            presenter.onBack();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        SplashPresenter presenter = getPresenter();
        if (presenter != null) {
            // The presenter lets go of this view before the activity is destroyed.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
