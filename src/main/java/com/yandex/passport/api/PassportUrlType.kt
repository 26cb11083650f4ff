package com.yandex.passport.api

/**
 * Passport endpoints types
 */
public enum class PassportUrlType {
    /**
     *  Backend API
     */
    BACKEND,

    /**
     *  Frontend
     */
    FRONTEND,

    WEBAM,

    /**
     *  Social service
     *  */
    SOCIAL,

    /**
     * App2app linking
     */
    APP_LINK,

    FRONTEND_ID
}
