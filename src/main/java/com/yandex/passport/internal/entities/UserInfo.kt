/*
 * Lets this package use the common UserInfo type under its short name.
 */
package com.yandex.passport.internal.entities

typealias UserInfo = com.yandex.passport.common.core.UserInfo
