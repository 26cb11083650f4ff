/*
 * Fans the splash lifecycle callbacks out, in the order given, to several child controllers, so a
 * bar-and-widget splash drives each component's own logic. Privacy, back, settings and action
 * events are not forwarded. They are reported once to the metrics logger under this controller's
 * tag and opt-in flag.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import ru.yandex.searchlib.stat.MetricaLogger;

class CombinedSplashActionController implements SplashActionController {

    @NonNull
    private final String tag;
    @NonNull
    private final MetricaLogger logger;
    private final boolean optInMode;

    @NonNull
    private final Collection<SplashActionController> controllers;

    CombinedSplashActionController(@NonNull MetricaLogger metricaLogger,
                                   @NonNull String tag,
                                   boolean optInMode,
                                   @Nullable SplashActionController... controllers) {
        // Null or empty varargs become an empty list, so the forwarded callbacks then do nothing.
        this(
                metricaLogger,
                tag,
                optInMode,
                controllers != null && controllers.length > 0 ? Arrays.asList(controllers) : Collections.<SplashActionController>emptyList()
        );
    }

    private CombinedSplashActionController(@NonNull MetricaLogger metricaLogger,
                                           @NonNull String tag,
                                           boolean optInMode,
                                           @NonNull Collection<SplashActionController> controllers) {
        this.controllers = controllers;
        this.logger = metricaLogger;
        this.tag = tag;
        this.optInMode = optInMode;
    }

    /**
     * Children run in the order passed to the constructor, and an exception in one stops the rest.
     */
    @Override
    public final void onShow() {
        for (SplashActionController controller : controllers) {
            controller.onShow();
        }
    }

    @Override
    public final void onOptIn() {
        for (SplashActionController controller : controllers) {
            controller.onOptIn();
        }
    }

    @Override
    public final void onOptOut() {
        for (SplashActionController controller : controllers) {
            controller.onOptOut();
        }
    }

    @Override
    public final void onDismiss() {
        for (SplashActionController controller : controllers) {
            controller.onDismiss();
        }
    }

    @Override
    public final void onClose() {
        for (SplashActionController controller : controllers) {
            controller.onClose();
        }
    }

    @Override
    public final void onCompleted() {
        for (SplashActionController controller : controllers) {
            controller.onCompleted();
        }
    }

    /**
     * Children never see this event or the ones below. Their own logging and stat counters are
     * bypassed, and only a single combined report is made.
     */
    @Override
    public final void onPrivacyClick() {
        logger.reportSplashShown(optInMode, tag);
    }

    @Override
    public final void onBack() {
        onAction("back");
    }

    @Override
    public final void onSettings() {
        onAction("settings");
    }

    @Override
    public final void onAction(@NonNull String action) {
        logger.reportSplashAction(optInMode, action, tag);
    }
}
