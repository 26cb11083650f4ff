/*
 * Empty public interface, member list limited to companion Factory.
 */
package com.yandex.passport.api

/**
 * Идентификатор passport-сессии.
 */
interface PassportTrackId {

    companion object Factory
}
