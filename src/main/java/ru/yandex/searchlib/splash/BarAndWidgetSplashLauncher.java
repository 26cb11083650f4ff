/*
 * Picks which splash screen activity to open and whether it runs in opt-in mode, from the old and
 * new splash configs and the bar and widget components present. The config's icon value and the
 * opt-in state of both configs decide the mode. The config's timeout value chooses between the
 * light, new and dark splash activities.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SplashConfig;

public class BarAndWidgetSplashLauncher implements SplashLauncher {

    @Override
    public void launch(@NonNull Context context,
                       @Nullable SplashConfig oldSplashConfig,
                       @Nullable SplashConfig newSplashConfig,
                       boolean skipOptIn,
                       @NonNull SplashComponents components) {
        boolean hasWidget = components.hasWidget();
        // The new config is used only when there is a widget. For example, a non-null new config
        // with no widget falls back to the old config, and if that is null nothing is launched.
        SplashConfig splashConfig = newSplashConfig != null && hasWidget ? newSplashConfig : oldSplashConfig;
        if (splashConfig == null) {
            return;
        }
        // Opt-in needs both the skip flag off and an icon value of exactly 2.
        boolean optInMode = !skipOptIn && splashConfig.getSplashIconRes() == 2;
        // With both bar and widget, opt-in mode also requires the old config to be opt-in
        if (hasWidget && components.hasBar()) {
            // The &= can only clear opt-in, never set it, so a null or non-2 old config forces
            // opt-out here.
            optInMode &= oldSplashConfig != null && oldSplashConfig.getSplashIconRes() == 2;
        }

        // A timeout of 1 opens the light splash when there is a widget and the new splash
        // otherwise. A timeout of 2, and every other value, opens the dark splash.
        switch (splashConfig.getSplashTimeout()) {
            case 1: {
                if (hasWidget) {
                    LightSplashActivity.start(context, components, optInMode);
                } else {
                    NewSplashActivity.start(context, optInMode);
                }
                break;
            }
            case 2: {
                DarkSplashActivity.start(context, components, optInMode);
                break;
            }
            default: {
                DarkSplashActivity.start(context, components, optInMode);
            }
        }
    }
}
