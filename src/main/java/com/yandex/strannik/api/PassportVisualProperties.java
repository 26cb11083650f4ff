package com.yandex.strannik.api;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public interface PassportVisualProperties {

    /**
     * Будет стартовать возможность зарегистрировать аккаунт, минуя экран с формой авторизации.
     */
    boolean isAutoStartRegistration();

    /**
     * Предпочитать вход по телефону.
     */
    boolean isPreferPhonishAuth();

    boolean isBackButtonHidden();

    boolean isChoosingAnotherAccountOnReloginButtonHidden();

    @Nullable
    String getAuthMessage();

    @Nullable
    String getRegistrationMessage();

    @Nullable
    String getUsernameMessage();

    @Nullable
    String getDeleteAccountMessage();

    /**
     * An asset path for the background. It may be null.
     */
    @Nullable
    String getBackgroundAssetPath();

    /**
     * A boxed Integer, so null means no solid color. When set, it is an ARGB color int.
     */
    @ColorInt
    @Nullable
    Integer getBackgroundSolidColor();

    /**
     * Нужно ли показывать возможность авторизации с аккаунтами соцсетей
     */
    boolean isSocialAuthorizationEnabled();

    /**
     * Нужно ли показывать кнопку пропуска авторизации.
     */
    boolean isSkipButtonShown();

    /**
     * Предлагать ли полную регистрацию.
     */
    boolean isSuggestFullRegistration();

    PassportIdentifierHintVariant getIdentifierHintVariant();

    interface Builder {
        /**
         * Builds the visual properties. The interface declares no setters.
         */
        PassportVisualProperties build();
    }
}
