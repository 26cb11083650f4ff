/*
 * Names the action-type strings and classifies them: each of the five constants counts as a system
 * action, and a subset of them also counts as a reset.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;

public class SuggestActions {

    public static final String SUGGEST_ACTION_BACK = "back";
    public static final String SUGGEST_ACTION_FOCUS = "focus";
    public static final String SUGGEST_ACTION_RESET = "reset";
    public static final String SUGGEST_ACTION_CONFIG_CHANGED = "config_changed";
    public static final String SUGGEST_ACTION_CUSTOM_HTML_VALUE = "";

    /**
     * Strings outside the five constants return false.
     */
    public static boolean isSystemAction(@NonNull final String actionType) {
        return SUGGEST_ACTION_CUSTOM_HTML_VALUE.equals(actionType) ||
                SUGGEST_ACTION_RESET.equals(actionType) ||
                SUGGEST_ACTION_FOCUS.equals(actionType) ||
                SUGGEST_ACTION_BACK.equals(actionType) ||
                SUGGEST_ACTION_CONFIG_CHANGED.equals(actionType);
    }

    /**
     * back and focus are system actions but not resets, so "focus" gives isSystemAction true and
     * isResetAction false.
     */
    public static boolean isResetAction(@NonNull final String actionType) {
        return SUGGEST_ACTION_RESET.equals(actionType) ||
                SUGGEST_ACTION_CUSTOM_HTML_VALUE.equals(actionType) ||
                SUGGEST_ACTION_CONFIG_CHANGED.equals(actionType);
    }

}
