/*
 * Empty public interface; its only member is companion Factory.
 */
package com.yandex.passport.api

interface PassportCode {

    companion object Factory
}
