package ru.yandex.debugmenu;

/**
 * Listener for the settings' values changes
 */
public interface OnDebugValueChangeListener {
    /**
     * Receives true after a host is committed and false when Apply found nothing to change.
     */
    void onBooleanValueChanged(boolean value);
    /**
     * Receives the text of the checked host option.
     */
    void onStringValueChanged(String value);
}
