/*
 * Empty public interface whose only member is the companion Factory.
 */
package com.yandex.passport.api

interface PassportCookie {

    companion object Factory
}
