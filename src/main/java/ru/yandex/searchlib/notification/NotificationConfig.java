package ru.yandex.searchlib.notification;

public interface NotificationConfig {

    boolean isEnabled();

    boolean isNotificationEnabled();

    boolean isDataRequired();

    int getStyle();

    int getDefaultBarStyle();

    boolean isAskForTurnOff();

    boolean isYPhoneCheckDisabled();

    boolean isWeatherCardEnabled();

    boolean isTrendSearchEnabled();

    boolean shouldUseExecutor();

    boolean isImportant();

    boolean isInformersUpdateDelayAllowed();
}
