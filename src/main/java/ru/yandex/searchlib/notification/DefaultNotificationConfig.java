/*
 * Every method returns a constant, so these values never change while the app runs. All switches
 * are on except two: the phone check is not disabled and the bar is not marked important; both
 * style names are squared.
 */
package ru.yandex.searchlib.notification;

/**
 * The notification bar settings used when the application gives none: the bar is on, squared,
 * with informer data, weather card and trend search.
 */
public class DefaultNotificationConfig implements NotificationConfig {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isDataRequired() {
        return true;
    }

    @Override
    public String getStyle() {
        return "squared";
    }

    @Override
    public String getDefaultBarStyle() {
        return "squared";
    }

    @Override
    public boolean isAskForTurnOff() {
        return true;
    }

    /**
     * False means the check stays on.
     */
    @Override
    public boolean isYPhoneCheckDisabled() {
        return false;
    }

    @Override
    public boolean isWeatherCardEnabled() {
        return true;
    }

    @Override
    public boolean isTrendSearchEnabled() {
        return true;
    }

    @Override
    public boolean shouldUseExecutor() {
        return true;
    }

    @Override
    public boolean isImportant() {
        return false;
    }

    @Override
    public boolean isInformersUpdateDelayAllowed() {
        return true;
    }
}
